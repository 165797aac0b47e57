/*
 * Keeps a search history and shows at most its first ten entries, or the entries that match a
 * typed query. data holds the full history and dataFiltered holds what is displayed. Each mutator
 * recomputes dataFiltered through loadDataTopSearch, while the Filter swaps in its own result
 * list. Tapping a row passes its keyword to the SearchHistoryItemClick callback.
 */
package com.solbenia.equalizer.bassbooster.music.online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbenia.equalizer.bassbooster.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryHolder> implements Filterable {
    private Context context;
    private List<String> data;
    private List<String> dataFiltered;
    private SearchHistoryItemClick itemClick;

    public interface SearchHistoryItemClick {
        void clickSearchHistory(String keyword);
    }

    public SearchHistoryAdapter(Context context, SearchHistoryItemClick itemClick) {
        this.context = context;
        this.itemClick = itemClick;
        this.data = new ArrayList<>();
        this.dataFiltered = new ArrayList<>();
    }

    /**
     * Add multiple data
     * @param lstData List history
     */
    public void addAllData(List<String> lstData) {
        // A null list is ignored and leaves the current history untouched; otherwise the history
        // is replaced, not appended.
        if (lstData == null) return;
        data.clear();
        dataFiltered.clear();
        data.addAll(lstData);
        loadDataTopSearch();
        notifyDataSetChanged();
    }

    /**
     * Reload adapter
     */
    public void reloadAdapter() {
        loadDataTopSearch();
        notifyDataSetChanged();
    }

    /**
     * Add data from first index
     * @param keyword History data
     */
    public void addData(String keyword) {
        if (keyword == null) return;
        // New keywords go to the front, so the most recent search is shown first and the oldest
        // drop out of the top ten.
        data.add(0, keyword);
        loadDataTopSearch();
        notifyDataSetChanged();
    }

    public List<String> getData() {
        // Returns the list the adapter itself holds, so changes made by the caller alter the
        // history without a notify.
        return data;
    }

    public void clear() {
        if (data != null) {
            data.clear();
            dataFiltered.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public SearchHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        return new SearchHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryHolder holder, int position) {
        // Exceptions from binding are caught and printed rather than propagated.
        try {
            holder.bindItem(dataFiltered.get(position));
            // The listener reads dataFiltered again when tapped, so it reports the keyword at that
            // position at click time.
            holder.itemView.setOnClickListener(view -> itemClick.clickSearchHistory(dataFiltered.get(position)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataFiltered == null ? 0 : dataFiltered.size();
    }

    class SearchHistoryHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        SearchHistoryHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_search_history);
        }

        void bindItem(String item) {
            textView.setText(item);
        }
    }

    /**
     * Load data search top 10
     */
    private void loadDataTopSearch() {
        if (dataFiltered == null) dataFiltered = new ArrayList<>();
        dataFiltered.clear();

        // firstIndex is the last index to copy, capped at 9. With 15 entries it is 14, capped to
        // 9, so subList(0, 10) copies ten; with 3 entries all three are copied.
        int firstIndex = data.size() - 1;
        int endIndex = 9;
        if (firstIndex > endIndex) firstIndex = endIndex;

        // An empty history gives -1, which leaves dataFiltered empty.
        if (firstIndex < 0) return;
        dataFiltered.addAll(data.subList(0, firstIndex + 1));
    }

    /**
     * Search data in history
     * @return Filter data
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<String> filteredList = new ArrayList<>();
                // An empty query restores the first ten entries, the same cut that
                // loadDataTopSearch makes.
                if (charString.isEmpty()) {
                    filteredList.addAll(data.subList(0, Math.min(data.size(), 10)));
                } else {
                    // Otherwise every entry containing the query, ignoring case, is kept, with no
                    // ten-item cap: "ROCK" matches both "classic rock" and "Rockabilly".
                    for (String row : data) {
                        if (row.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The displayed list is replaced by the filter's new list while data stays
                // untouched, so a later add or reload rebuilds the top ten.
                dataFiltered = (List<String>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
