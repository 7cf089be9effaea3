package com.cs.soutian.inter;

/**
 * button: 1 delete, 2 edit, 3 the status-dependent third action; status of the post; position in the list.
 */
public interface OnOperatingClickListener {

    void operatingClick(int button, int status, int position);
}
