/*
 * Binds theme entries to cards that preview each theme by its theme index, highlight the selected
 * one and show its title. Subclasses supply onEditRequested, card taps go to the ValueSink and
 * delete taps go to the ThemeListener, while removeItem does the actual deletion. Only custom
 * themes show the edit and delete icons. removeItem keeps three things in step: the stored theme
 * list, KeyboardSettings.themeIndex and the theme indexes of the items after the removed one.
 */
package app.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.locale.ThemeManager;
import app.ui.binding.ThemeCardBinding;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import java.util.ArrayList;

import progress.ValueSink;
import res.ColorRes;
import shape.ShapeItem;

/**
 * Theme cards: a preview in the theme's colours and its title. A tap on the card goes to the
 * ValueSink; custom themes also show an edit icon (onEditRequested) and a delete icon
 * (ThemeListener.onDeleteRequested).
 */
public abstract class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {

    public interface ThemeListener {
        void onDeleteRequested(int position);
    }

    private final Context context;
    private ArrayList<ShapeItem> items;
    private final ThemeListener listener;
    private final ValueSink valueSink;

    public ThemeAdapter(Context context, ArrayList<ShapeItem> items, ThemeListener listener, ValueSink valueSink) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.valueSink = valueSink;
    }

    /**
     * Receives the adapter position as its first argument, not the item's theme index.
     */
    public abstract void onEditRequested(int theme, ShapeItem item);

    public void setItems(ArrayList<ShapeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Drops the theme at position from the stored theme list as well, so it stays deleted. The
     * selected theme moves with its list position; if it was the deleted one, theme 0 is applied.
     */
    public void removeItem(int position) {
        // The stored list is addressed with the item's theme index, not with the adapter position.
        int themeIndex = items.get(position).getThemeIndex();
        KeyboardSettings.pendingThemes.remove(themeIndex);
        // Example with five themes and theme 3 selected: deleting theme 1 makes the selection 2,
        // which is still the same theme; deleting theme 3 falls back to 0; deleting theme 4 leaves
        // the selection at 3.
        if (KeyboardSettings.themeIndex == themeIndex) {
            KeyboardSettings.themeIndex = 0;
        } else if (KeyboardSettings.themeIndex > themeIndex) {
            KeyboardSettings.themeIndex--;
        }
        ThemeManager.saveThemeColors(PreferenceManager.getDefaultSharedPreferences(context));
        ThemeManager.applyTheme(KeyboardSettings.themeIndex);

        items.remove(position);
        // Every later item moves down one theme index to match the shortened stored list: after
        // removing theme 3, items at theme indexes 4 and 5 become 3 and 4.
        for (int i = position; i < items.size(); i++) {
            items.get(i).setIndex(items.get(i).getThemeIndex() - 1);
        }
        // A full refresh is needed because every row after the removed one now has a new theme
        // index, not only the removed row.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ThemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeHolder(ThemeCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeHolder holder, int position) {
        ShapeItem item = items.get(position);
        holder.binding.titleView.setText(item.getTitle());
        holder.binding.preview.setTheme(item.getThemeIndex());
        holder.binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context,
                item.isSelected() ? ColorRes.itemSelected : ColorRes.itemNormal));
        // INVISIBLE keeps the icon's space in the layout, while GONE on the two custom-only icons
        // removes theirs.
        holder.binding.iconOne.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.binding.iconTwo.setVisibility(item.isCustom() ? View.VISIBLE : View.GONE);
        holder.binding.iconThree.setVisibility(item.isCustom() ? View.VISIBLE : View.GONE);

        holder.binding.cardView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) valueSink.applyItem(pos, items.get(pos), pos);
        });
        holder.binding.iconTwo.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) onEditRequested(pos, items.get(pos));
        });
        holder.binding.iconThree.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) listener.onDeleteRequested(pos);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ThemeHolder extends RecyclerView.ViewHolder {
        final ThemeCardBinding binding;

        ThemeHolder(ThemeCardBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
