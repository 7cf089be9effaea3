/*
 * Keeps one lazily built instance that checks a set of runtime permissions. It calls back at once
 * when every permission is granted, and otherwise asks the system for only the missing ones under
 * request code 100.
 */
package com.cs.soutian.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils permissionsUtils;

    public static PermissionsUtils getInstance() {
        // Built on the first call. The instance holds no state, so every caller gets the same
        // behaviour.
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    /**
     * All granted: passPermissons at once. Otherwise the missing ones are requested from the
     * system; the user taps again once they are granted.
     */
    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        List<String> denied = new ArrayList<>();
        // Collecting only the ungranted permissions keeps the system dialog from asking again for
        // ones already given.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // An empty permissions array also ends here, calling passPermissons.
        if (denied.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            // The system's answer arrives in the Activity's onRequestPermissionsResult under code
            // 100, so permissionsResult is not called on this path.
            ActivityCompat.requestPermissions(context, denied.toArray(new String[denied.size()]), REQUEST_CODE);
        }
    }

    /**
     * passPermissons is called only from chekPermissions, when nothing is missing.
     */
    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
