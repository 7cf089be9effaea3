/*
 * Callbacks for requesting a code and registering, each a raw response or bare failure.
 */
package com.cs.soutian.view;

public interface RegisterView {

    void getCodeSuccess(String response);

    void getCodeFailed();

    void registerSuccess(String response);

    void registerFailed();
}
