package com.common.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;

/**
 * A RecyclerView that shows an empty view while its adapter has no items. The empty view is
 * layout_recycler_emptyview, added to this list's parent over the list on the first
 * setEmptyData call, so the list should sit alone in a FrameLayout.
 */
public class CustomRecyclerView extends RecyclerView {

    private LayoutRecyclerEmptyviewBinding emptyBinding;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    /**
     * Sets the text the empty view shows, and shows its loader when loading is true.
     */
    public void setEmptyData(String text, boolean loading) {
        if (emptyBinding == null) {
            emptyBinding = LayoutRecyclerEmptyviewBinding.inflate(
                    LayoutInflater.from(getContext()), (ViewGroup) getParent(), true);
        }
        emptyBinding.tvEmptyTitle.setText(text);
        emptyBinding.pbLoader.setVisibility(loading ? VISIBLE : GONE);
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyBinding != null) {
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyBinding.getRoot().setVisibility(empty ? VISIBLE : GONE);
        }
    }
}
