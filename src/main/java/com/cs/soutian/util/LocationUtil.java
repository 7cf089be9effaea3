/*
 * Exposes one static city field and a start call. Missing permissions, a missing LocationManager,
 * no usable provider or an exception run done at once. Otherwise a cached fix or a single update
 * leads to findCity, which writes city on a worker thread and then posts done. Callers should read
 * city from done, and the field is volatile so that read sees the write.
 */
package com.cs.soutian.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * Finds the current city once: last known location or a single update from the network or GPS
 * provider, then Geocoder on a background thread. city stays null when anything fails. done runs
 * on the main thread once the lookup has ended, whether or not a city was found.
 */
public class LocationUtil {

    /**
     * Written only on success and never reset, so a city found by an earlier start survives a
     * later failed lookup.
     */
    public static volatile String city;

    public static void start(Context context, final Runnable done) {
        final Context appContext = context.getApplicationContext();
        // Either permission is enough. The lookup stops here only when both are missing.
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            done.run();
            return;
        }
        LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            done.run();
            return;
        }
        // Network comes first in both loops, so a network fix wins over GPS when both are
        // available.
        String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        try {
            for (String provider : providers) {
                // getLastKnownLocation is tried only for providers the device has.
                if (!locationManager.getAllProviders().contains(provider)) {
                    continue;
                }
                Location location = locationManager.getLastKnownLocation(provider);
                // A cached fix is used however old it is, because no age is checked.
                if (location != null) {
                    findCity(appContext, location, done);
                    return;
                }
            }
            for (String provider : providers) {
                // Only the first enabled provider gets a request. From then on, done waits on this
                // one callback.
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestSingleUpdate(provider, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            findCity(appContext, location, done);
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    }, Looper.getMainLooper());
                    // Returning here leaves done to findCity. The call at the end is reached only
                    // when no provider is enabled or an exception was thrown.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        done.run();
    }

    private static void findCity(final Context context, final Location location, final Runnable done) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getFromLocation may do network work, hence the worker thread. It asks for
                    // one result with names in simplified Chinese, which the 市 check below
                    // matches.
                    List<Address> addresses = new Geocoder(context, Locale.SIMPLIFIED_CHINESE)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses == null || addresses.isEmpty()) {
                        // These early returns still run the finally block, so done is posted on
                        // every path, including failure.
                        return;
                    }
                    String name = addresses.get(0).getLocality();
                    if (name == null || name.isEmpty()) {
                        // When the locality is missing, the admin area (province or state level)
                        // is used in its place.
                        name = addresses.get(0).getAdminArea();
                    }
                    if (name == null || name.isEmpty()) {
                        return;
                    }
                    // Strips one trailing 市, so 上海市 becomes 上海. Names without it stay whole.
                    if (name.endsWith("市")) {
                        name = name.substring(0, name.length() - 1);
                    }
                    city = name;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The new Handler on the main looper makes done run on the main thread, not on
                    // this worker thread.
                    new Handler(Looper.getMainLooper()).post(done);
                }
            }
        }).start();
    }
}
