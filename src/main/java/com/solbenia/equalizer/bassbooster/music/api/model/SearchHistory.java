/*
 * Wraps a list of search query strings, keeping the given list reference rather than a copy.
 */
package com.solbenia.equalizer.bassbooster.music.api.model;

import java.util.List;

public class SearchHistory {

    public List<String> searchHistorys;

    public SearchHistory(List<String> searchHistorys) {
        this.searchHistorys = searchHistorys;
    }

}
