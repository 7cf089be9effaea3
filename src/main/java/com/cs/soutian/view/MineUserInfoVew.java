/*
 * Receives the raw response of a user info update, or a bare failure call.
 */
package com.cs.soutian.view;

public interface MineUserInfoVew {

    void upateUserInfoSuccess(String response);

    void upateUserInfoFailed();
}
