/*
 * Callbacks for fetching and deleting the user's operating entries, each a raw response or bare
 * failure.
 */
package com.cs.soutian.view;

public interface MyOperatingView {

    void getMyOperatingSuccess(String response);

    void getMyOperatingFailed();

    void deleteOperatingSuccess(String response);

    void deleteOperatingFailed();
}
