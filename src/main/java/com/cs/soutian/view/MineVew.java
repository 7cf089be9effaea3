/*
 * Receives the raw response of the my-info request, or a bare failure call.
 */
package com.cs.soutian.view;

public interface MineVew {

    void getMyInfoSuccess(String response);

    void getMyInfoFailed();
}
