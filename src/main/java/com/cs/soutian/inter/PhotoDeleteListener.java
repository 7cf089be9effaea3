/*
 * Callback giving the list position of a photo to delete.
 */
package com.cs.soutian.inter;

public interface PhotoDeleteListener {

    void onPhotoDelete(int position);
}
