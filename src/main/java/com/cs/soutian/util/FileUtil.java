/*
 * Holds one stateless static helper that turns an image file into a Uri. It needs the Context only
 * for its ContentResolver.
 */
package com.cs.soutian.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtil {

    /**
     * The MediaStore content Uri of the image file; inserted into MediaStore when it is not there
     * yet. Falls back to a file Uri, so the result is never null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        try {
            // The row is matched on the DATA column against the exact absolute path string, so the
            // same file stored under a different path string finds no row.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);
            if (cursor != null) {
                try {
                    // Only the first matching row is used, and any duplicates for the same path
                    // are ignored.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    }
                } finally {
                    // Closing in finally also releases the cursor on the early return above.
                    cursor.close();
                }
            }
            // A file that does not exist gets no MediaStore row and ends at the file Uri below.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    return uri;
                }
            }
        } catch (Exception e) {
            // Any failure of the query or the insert, such as a SecurityException when the storage
            // permission is missing, is printed and falls through to the file Uri.
            e.printStackTrace();
        }
        return Uri.fromFile(imageFile);
    }
}
