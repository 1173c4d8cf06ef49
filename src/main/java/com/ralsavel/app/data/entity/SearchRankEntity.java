/*
 * Carries two lists of search words, hot and history, whose getters never return null.
 */
package com.ralsavel.app.data.entity;

import java.util.ArrayList;
import java.util.List;

public class SearchRankEntity {
    private List<String> hotWord;
    private List<String> historyWord;

    public List<String> getHotWord() {
        // A null field yields a new empty list on each call, so items added to that list are not
        // kept.
        return hotWord == null ? new ArrayList<>() : hotWord;
    }

    public void setHotWord(List<String> hotWord) {
        this.hotWord = hotWord;
    }

    public List<String> getHistoryWord() {
        return historyWord == null ? new ArrayList<>() : historyWord;
    }

    public void setHistoryWord(List<String> historyWord) {
        this.historyWord = historyWord;
    }
}
