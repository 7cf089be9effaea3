/*
 * Receives the raw hot search response, or a bare failure call.
 */
package com.cs.soutian.view;

public interface SearchView {

    void hotSearchSuccess(String response);

    void hotSearchFailed();
}
