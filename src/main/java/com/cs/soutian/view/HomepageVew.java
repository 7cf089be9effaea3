/*
 * Callbacks for homepage top data and for subscribing and unsubscribing labels, each a raw
 * response or bare failure.
 */
package com.cs.soutian.view;

public interface HomepageVew {

    void getHomepageTop(String response);

    void getHomepageTopFailed();

    void subscribeLableSuccess(String response);

    void subscribeLableFailed();

    void deleteSubscribeLableSuccess(String response);

    void deleteSubscribeLableFailed();
}
