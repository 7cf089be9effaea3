/*
 * Callbacks for the release list, delete or withdraw, viewing a reason and sending again, each a
 * raw response or bare failure.
 */
package com.cs.soutian.view;

public interface MyReleaseView {

    void getMyReleaseSuccess(String response);

    void getMyReleaseFailed();

    void articleDeleteWithdrawSuccess(String response);

    void articleDeleteWithdrawFailed();

    void lookoverReasonSuccess(String response);

    void lookoverReasonFailed();

    void againSendSuccess(String response);

    void againSendFailed();
}
