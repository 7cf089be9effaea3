// Stand-in for ImageWatcher (not served here): the helper an activity creates with its image
// loader and hands out through Provider. The app never shows images through it (no caller of
// iwHelper() uses it), so it holds nothing. Own code, written from the app's callers.
package com.github.ielse.imagewatcher;

import android.app.Activity;

public class ImageWatcherHelper {

    private ImageWatcherHelper() {
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper();
    }

    /** Implemented by an activity that hands out its helper. */
    public interface Provider {
        ImageWatcherHelper iwHelper();
    }
}
