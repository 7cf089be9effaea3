/*
 * Callbacks for code, login, WeChat login and QQ login requests: the raw response string on
 * success, a bare call on failure.
 */
package com.cs.soutian.view;

public interface LoginVew {

    void getCode(String response);

    void getCodeFailed();

    void loginSuccess(String response);

    void loginFailed();

    void wechatLoginSuccess(String response);

    void wechatLoginFailed();

    void qqLoginSuccess(String response);

    void qqLoginFailed();
}
