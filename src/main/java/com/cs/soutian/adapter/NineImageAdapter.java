/*
 * Supplies the images of a NineGridView. The grid asks getCount how many cells there are and calls
 * getImageView for each one, and each cell is loaded from its URL with the shared Glide options
 * and transition.
 */
package com.cs.soutian.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cs.soutian.customview.NineGridView;

import java.util.List;

/**
 * Feeds a NineGridView with one image view per picture URL, each loaded with the given Glide
 * options and transition.
 */
public class NineImageAdapter extends NineGridView.Adapter {

    private final Context context;
    private final RequestOptions options;
    private final DrawableTransitionOptions transition;
    private final List<String> urls;

    public NineImageAdapter(Context context, RequestOptions options, DrawableTransitionOptions transition, List<String> urls) {
        this.context = context;
        this.options = options;
        this.transition = transition;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public ImageView getImageView(int position, ImageView convertView) {
        ImageView imageView = convertView;
        // Only new views get CENTER_CROP; a reused view keeps the scale type it already has.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loaded on every call, even for a reused view, so the view shows the URL for this
        // position rather than the one it showed before.
        Glide.with(context).load(urls.get(position)).apply(options).transition(transition).into(imageView);
        return imageView;
    }
}
