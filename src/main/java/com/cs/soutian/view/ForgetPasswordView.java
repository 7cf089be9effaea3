/*
 * Callbacks for requesting a code and the register step, each a raw response or bare failure.
 */
package com.cs.soutian.view;

public interface ForgetPasswordView {

    void getCodeSuccess(String response);

    void getCodeFailed();

    void registerSuccess(String response);

    void registerFailed();
}
