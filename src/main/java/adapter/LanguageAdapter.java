/*
 * Shows each language as a row with its name, code and a check icon. The list given to the
 * constructor or to setItems is kept, and toggle changes those LanguageItem objects in place, so
 * the caller's list sees the new flags. After each accepted tap, the ticked codes are rebuilt by
 * scanning the whole list, so both stores follow list order, not the order of taps.
 */
package adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes;
import app.ui.binding.ImageTextRowBinding;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import java.util.ArrayList;
import java.util.List;

import model.LanguageItem;

/**
 * Rows of the input language list. Tapping a row ticks or unticks the language and stores the
 * ticked codes, in list order, where the keyboard reads them: KeyboardSettings.localeList and the
 * ';'-separated "prefLocaleList" in the default preferences.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.RowHolder> {

    private final Context context;
    private List<LanguageItem> items;

    public LanguageAdapter(Context context, ArrayList<LanguageItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<LanguageItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(ImageTextRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        LanguageItem item = items.get(position);
        holder.binding.titleText.setText(item.getName());
        holder.binding.subtitleText.setText(item.getCode());
        holder.binding.icon.setImageResource(item.isSelected() ? DrawableRes.checkOn : DrawableRes.checkOff);
        // The position is read when the click happens rather than captured at bind time, because
        // the holder may have been moved or rebound since; toggle ignores NO_POSITION.
        holder.binding.getRootView().setOnClickListener(v -> toggle(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The last ticked language cannot be unticked: the keyboard needs at least one.
     */
    private void toggle(int position) {
        if (position == RecyclerView.NO_POSITION) return;
        LanguageItem item = items.get(position);
        // The rule works by counting ticked codes: with only "en" ticked, tapping it returns here
        // with nothing changed, while ticking another row is always allowed.
        if (item.isSelected() && selectedCodes().size() == 1) return;
        item.setSelected(!item.isSelected());
        notifyItemChanged(position);
        saveLocaleList();
    }

    private List<String> selectedCodes() {
        List<String> codes = new ArrayList<>();
        for (LanguageItem item : items) {
            if (item.isSelected()) codes.add(item.getCode());
        }
        return codes;
    }

    private void saveLocaleList() {
        List<String> codes = selectedCodes();
        // A new list is assigned on every save. The preference joins the codes with ';': ticked en
        // and de give "en;de", and a single code gives "en" with no separator.
        KeyboardSettings.localeList = new ArrayList(codes);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("prefLocaleList", TextUtils.join(";", codes)).apply();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageTextRowBinding binding;

        RowHolder(ImageTextRowBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
