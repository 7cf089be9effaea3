// Stand-in for ImageWatcher (not served here): only the image-loading contract the app implements
// (ImageLoader.GlideSimpleLoader). Own code, written from the app's callers.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class ImageWatcher {

    /** Loads the image at uri and reports through lcb. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lcb);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }
}
