/*
 * Callback telling the owner which history search entry to delete, by position.
 */
package com.cs.soutian.inter;

public interface HistorySearchDeleteListener {

    void onHistorySearchDelete(int position);
}
