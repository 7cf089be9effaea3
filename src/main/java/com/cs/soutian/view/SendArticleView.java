/*
 * Callbacks for article hints, sending, article detail and sending an edit, each a raw response or
 * bare failure.
 */
package com.cs.soutian.view;

public interface SendArticleView {

    void getArticleHintSuccess(String response);

    void getArticleHintFailed();

    void sendSuccess(String response);

    void sendFailed();

    void getArticleDetailSuccess(String response);

    void getArticleDetailFailed();

    void editSendSuccess(String response);

    void editSendFailed();
}
