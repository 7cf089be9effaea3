/*
 * Receives the raw search result response, or a bare failure call.
 */
package com.cs.soutian.view;

public interface SearchResultView {

    void getSearchResultSuccess(String response);

    void getSearchResultFailed();
}
