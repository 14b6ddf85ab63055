/*
 * Binds each ShapeItem to a card whose preview uses the current theme index from KeyboardSettings
 * and the item's shape id, with the item's name as caption. The adapter never edits selection
 * itself. The card colour is read from the item's flag at bind time, so a change shows only after
 * rows are rebound, for example by updateItems, which redraws every row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ThemePreviewBinding;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import java.util.ArrayList;

import progress.ValueHandler;
import res.ColorRes;
import shape.ShapeItem;

/**
 * Key shape rows: each previews the current theme's keys drawn in the item's shape. A tap is
 * passed to the handler with the row's position; the handler changes the selection.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {

    private final Context context;
    /**
     * Not final: updateItems swaps in a new list, and clicks read from whichever list is current
     * at tap time.
     */
    private ArrayList<ShapeItem> items;
    private final ValueHandler<ShapeItem> handler;

    public ShapeAdapter(Context context, ArrayList<ShapeItem> items, ValueHandler<ShapeItem> handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    public void updateItems(ArrayList<ShapeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShapeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShapeHolder(ThemePreviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShapeHolder holder, int position) {
        ShapeItem item = items.get(position);
        holder.binding.captionText.setText(item.getName());
        // setTheme resets the shape to the stored one, so the item's shape is set after it.
        holder.binding.previewImage.setTheme(KeyboardSettings.themeIndex);
        holder.binding.previewImage.setShapeKeys(item.getId());
        holder.binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context,
                item.isSelected() ? ColorRes.itemSelected : ColorRes.itemNormal));
        holder.binding.getRoot().setOnClickListener(v -> {
            // Read at click time, since the holder may have moved since binding; a holder with no
            // current position gives NO_POSITION and the click is dropped.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) handler.handleItem(pos, items.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ShapeHolder extends RecyclerView.ViewHolder {
        final ThemePreviewBinding binding;

        ShapeHolder(ThemePreviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
