package app.util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Finds a view below a root by id, as the bindings do with ViewBindings.
 */
public abstract class ViewFinder {

    /**
     * Searches the root's children, not the root itself. Returns null when no view has the id.
     */
    public static View findView(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
