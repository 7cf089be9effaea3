/*
 * Shows a swipeable pager of images from the "image_urls" extra. Each page is an ImageView built
 * on demand and loaded by Glide, and a "n/total" caption is kept in step by a page listener.
 */
package com.cs.soutian.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cs.soutian.R;

import java.util.ArrayList;

/**
 * Full-screen photo viewer: pages through the "image_urls" list (URLs or local paths), starting at
 * "image_index". A tap closes it.
 */
public class ImagePagerActivity extends AppCompatActivity {

    private ArrayList<String> urls;
    private TextView image_indicator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayListExtra("image_urls");
        ViewPager image_pager = findViewById(R.id.image_pager);
        image_indicator = findViewById(R.id.image_indicator);
        image_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The extra list is read without a null check, so callers must always pass
                // "image_urls".
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its key only when they are the same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(imageView);
                // The pager does not add the view itself, so instantiateItem must add it;
                // destroyItem removes the same view when the page leaves the cache.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        image_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based and the caption is 1-based: position 2 of 5 images shows
                // "3/5".
                image_indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        image_pager.setCurrentItem(index);
        // Set directly because staying on the initial page reports no page change. With index 0
        // the listener never fires, and the caption would otherwise stay empty.
        image_indicator.setText((index + 1) + "/" + urls.size());
    }
}
