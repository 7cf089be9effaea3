/*
 * Compares only Build.MANUFACTURER with Xiaomi, ignoring case; the ROM itself is not inspected.
 */
package com.cs.soutian.util;

import android.os.Build;

public class OSUtils {

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
