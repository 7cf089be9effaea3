/*
 * Receives the raw article list response, or a bare failure call.
 */
package com.cs.soutian.view;

public interface NewsView {

    void getArticleListSuccess(String response);

    void getArticleListFailed();
}
