/*
 * Generic callback pair: the raw response string on success, a bare call on failure.
 */
package com.cs.soutian.view;

public interface CommonView {

    void getRequestSuccess(String response);

    void getRequestFailed();
}
