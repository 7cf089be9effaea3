/*
 * Callback for a tapped label; HomePageFragment subscribes the label at that index.
 */
package com.cs.soutian.inter;

public interface OnLableClickListener {

    void lableClick(int position);
}
