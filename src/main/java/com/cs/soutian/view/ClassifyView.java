/*
 * Receives the raw classify response string, or a bare failure call.
 */
package com.cs.soutian.view;

public interface ClassifyView {

    void getClassifySuccess(String response);

    void getClassifyFailed();
}
