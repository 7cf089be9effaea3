/*
 * Wraps Glide for plain images, avatars and the ImageWatcher viewer. Each call starts a Glide
 * request tied to the given context, so the load follows that context's lifecycle. The class keeps
 * no state.
 */
package com.cs.soutian.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

public class ImageLoader {

    /**
     * url may be a web address or a local file path.
     */
    public static void defaultWith(Context context, String url, ImageView imageView) {
        // The string is handed to Glide as is, with no options, placeholder or error image.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Avatars, usually into a RoundedImageView, which does the rounding itself.
     */
    public static void headWith(Context context, String url, ImageView imageView) {
        // dontAnimate stops Glide from putting a transition drawable into the view. The view
        // therefore receives the final drawable directly, which views that round the drawable
        // themselves depend on.
        Glide.with(context).load(url).apply(new RequestOptions().dontAnimate()).into(imageView);
    }

    /**
     * Loads the pictures shown by ImageWatcher.
     */
    public static class GlideSimpleLoader implements ImageWatcher.Loader {

        @Override
        public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lcb) {
            // A CustomTarget is used instead of an ImageView because ImageWatcher draws the
            // picture itself. Each Glide event is forwarded to lcb, except clearing.
            Glide.with(context).load(uri).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    lcb.onLoadStarted(placeholder);
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    lcb.onResourceReady(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    lcb.onLoadFailed(errorDrawable);
                }

                // Left empty because this target holds no reference to the drawable, so nothing
                // needs releasing when Glide clears it.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }
}
