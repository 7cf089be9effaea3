/*
 * Receives the raw response listing all messages, or a bare failure call.
 */
package com.cs.soutian.view;

public interface MessageView {

    void getAllMessageSuccess(String response);

    void getAllMessageFailed();
}
