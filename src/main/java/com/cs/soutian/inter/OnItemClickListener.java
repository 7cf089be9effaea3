/*
 * Callback for a tap on a list item, given by its position.
 */
package com.cs.soutian.inter;

public interface OnItemClickListener {

    void OnItemClick(int position);
}
