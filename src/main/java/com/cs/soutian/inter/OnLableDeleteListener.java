/*
 * Callback for deleting a label; HomePageFragment removes that my_label index.
 */
package com.cs.soutian.inter;

public interface OnLableDeleteListener {

    void lableDelete(int position);
}
