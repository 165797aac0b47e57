/*
 * Keeps the items in a list that subclasses fill through the protected field. The count, the item
 * and the id are all read from that list, and each row's id equals its position. getItem throws
 * IndexOutOfBoundsException for a position outside the list.
 */
package com.lib.volume.boostcommon.equalizer;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items of one type, with the row layout that subclasses inflate in getView.
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int resource;
    /**
     * A subclass that changes this list must call notifyDataSetChanged itself for the view to
     * redraw.
     */
    protected final List<T> items = new ArrayList<>();

    public BaseItemAdapter(Context context, int resource) {
        this.context = context;
        this.resource = resource;
    }

    public Context getContext() {
        return context;
    }

    public int getResource() {
        return resource;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
