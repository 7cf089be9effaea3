/*
 * Callbacks for the cart and its failure list, adding, reducing and deleting, each a raw response
 * string or bare failure. Add and reduce also pass an int position.
 */
package com.cs.soutian.view;

public interface ShoppingCarVew {

    void getShoppingCarSuccess(String response);

    void getShoppingCarFailed();

    void getFailureShoppingCarSuccess(String response);

    void getFailureShoppingCarFailed();

    void shoppingCarAdd(String response, int position);

    void shoppingCarAddFailed();

    void shoppingCarReduce(String response, int position);

    void shoppingCarReduceFailed();

    void shoppingCarDelete(String response);

    void shoppingCarDeleteFailed();
}
