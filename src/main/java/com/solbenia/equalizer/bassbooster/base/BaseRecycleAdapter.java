/*
 * Adapts a list to a RecyclerView: subclasses supply the row layout and holder for each view type,
 * fill each row, and react to taps. The list is kept by reference, so whoever changes it must then
 * call a notify method.
 */
package com.solbenia.equalizer.bassbooster.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter over a list of items: each row is inflated from getViewId(viewType), filled by
 * populateViewHolder, and its clicks and long clicks go to onItemClick and onItemLongClick.
 */
public abstract class BaseRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Context context;
    private final List<T> data;

    public BaseRecycleAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(getViewId(viewType), parent, false);
        return getViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = data.get(position);
        // The item is fixed when the row is bound, but the position is read at tap time, so it can
        // be NO_POSITION or differ from position if the list changed in between.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v, item, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            onItemLongClick(holder, v, item, holder.getAdapterPosition());
            // Returning true consumes the long press, so a click is not delivered as well.
            return true;
        });
        populateViewHolder(holder, item, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return data == null ? 0 : data.size();
    }

    public abstract int getViewId(int viewType);

    protected abstract VH getViewHolder(View v, int viewType);

    protected abstract void populateViewHolder(VH holderView, T item, int position);

    protected abstract void onItemClick(VH holder, View v, T item, int pos);

    protected abstract void onItemLongClick(VH holder, View v, T item, int pos);
}
