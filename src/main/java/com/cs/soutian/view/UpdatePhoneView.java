/*
 * Callbacks for requesting a code and submitting the request, each a raw response or bare failure.
 */
package com.cs.soutian.view;

public interface UpdatePhoneView {

    void getCodeSuccess(String response);

    void getCodeFailed();

    void requestSuccess(String response);

    void requestFailed();
}
