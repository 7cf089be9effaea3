/*
 * Receives raw response strings for article detail, comments, posting a comment and article
 * actions, or bare failure calls; the action result also carries a position.
 */
package com.cs.soutian.view;

public interface ArticleDetailView {

    void getArticleDetailSuccess(String response);

    void getArticleDetailFailed();

    void getCommentListSuccess(String response);

    void getCommentListFailed();

    void commentArticleSuccess(String response);

    void commentArticleFailed();

    void articleOperatingSuccess(String response, int position);

    void articleOperatingFailed();
}
