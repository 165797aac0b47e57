/*
 * Lists languages and keeps a single checked row, shown as a checkbox. selectedLanguagePosition is
 * shared with the inner view holder. A row click moves it, rebinds the old and new rows so only
 * one stays checked, then passes the language to the callback. Binding reads the same field, so a
 * recycled holder gets its check state from the current selection.
 */
package com.solbenia.equalizer.bassbooster.language;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageItemViewHolder> {

    private final List<SupportedLanguage> data;
    private ItemClickCallback callback;
    /**
     * Index in data of the checked row, or -1 when the chosen language is not in the list.
     */
    private int selectedLanguagePosition;


    LanguageAdapter(@NonNull List<SupportedLanguage> data, @NonNull SupportedLanguage selectedLanguage,
                    @NonNull ItemClickCallback itemClickCallback) {
        callback = itemClickCallback;
        this.data = data;
        // With every enum value as data and FRENCH selected, indexOf returns 3.
        this.selectedLanguagePosition = this.data.indexOf(selectedLanguage);
    }

    @NonNull
    @Override
    public LanguageItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new LanguageItemViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_language, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageItemViewHolder languageItemViewHolder,
                                 int position) {
        // The checkbox is set explicitly on every bind, so a recycled holder does not keep a stale
        // check.
        languageItemViewHolder.bindModel(data.get(position), position == selectedLanguagePosition);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Not static, because the holder reads and writes the adapter's selection, data and callback.
     */
    class LanguageItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.language_string_representation)
        TextView languageString;

        @BindView(R.id.checkbox)
        CheckBox checkBox;

        private SupportedLanguage currentLanguageItem;

        @OnClick(R.id.container)
        public void onItemClick() {
            // The old index is kept before it is overwritten so both affected rows can be rebound.
            final int unSelectedPosition = selectedLanguagePosition;
            // Enum values are distinct, so indexOf finds this row's own index. For example,
            // tapping GERMAN while ENGLISH is checked moves the selection from 0 to 1.
            selectedLanguagePosition = data.indexOf(currentLanguageItem);
            notifyItemChanged(unSelectedPosition);
            notifyItemChanged(selectedLanguagePosition);
            // The callback runs only after the checkmarks are updated. LanguageActivity then
            // recreates the whole screen.
            callback.languageSelected(currentLanguageItem);
        }

        LanguageItemViewHolder(View rootView) {
            super(rootView);
            // Binding sets the two view fields and wires the container click before bindModel can
            // be called.
            ButterKnife.bind(this, rootView);
        }

        void bindModel(SupportedLanguage language, boolean isSelectedLanguage) {
            // Stores the row's language so onItemClick knows which language to select.
            currentLanguageItem = language;
            languageString.setText(language.toString());
            checkBox.setChecked(isSelectedLanguage);
        }
    }

    /**
     * Implemented by LanguageActivity to receive the tapped language.
     */
    interface ItemClickCallback {

        void languageSelected(SupportedLanguage language);

    }

}
