/*
 * Caches child-view lookups in a SparseArray stored as the parent's tag, so repeated getView calls
 * for the same id skip findViewById.
 */
package com.solbenia.equalizer.bassbooster.helper;

import android.util.SparseArray;
import android.view.View;

public final class ViewHolder {
    public static <T extends View> T getView(View view, int id) {
        // The parent's tag is reserved for this cache; any other tag object makes this cast throw
        // ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
