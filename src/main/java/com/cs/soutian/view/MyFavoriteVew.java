/*
 * Callbacks for loading favorites and cancelling one, each a raw response string or bare failure.
 */
package com.cs.soutian.view;

public interface MyFavoriteVew {

    void getMyFavoriteSuccess(String response);

    void getMyFavoriteFailed();

    void cancelFavoriteSuccess(String response);

    void cancelFavoriteFailed();
}
