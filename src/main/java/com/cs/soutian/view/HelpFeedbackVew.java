/*
 * Receives the raw response of a help feedback request, or a bare failure call.
 */
package com.cs.soutian.view;

public interface HelpFeedbackVew {

    void helpFeedbackSuccess(String response);

    void helpFeedbackFailed();
}
