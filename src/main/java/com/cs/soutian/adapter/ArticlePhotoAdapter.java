/*
 * Shows an article's pictures one per row, each sized to the screen width less 30dp. Tapping any
 * row opens ImagePagerActivity with the full URL list and the tapped index, so the pager can start
 * on that picture.
 */
package com.cs.soutian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.soutian.R;
import com.cs.soutian.activity.ImagePagerActivity;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.ImageLoader;

import java.util.ArrayList;

public class ArticlePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ArticlePhotoAdapter() {
        super(R.layout.item_article_photo,new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView articleImg = (ImageView) helper.itemView.findViewById(R.id.article_img);
        Activity mActivity = (Activity)articleImg.getContext();
        WindowManager wm = mActivity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth() - CommonUtil.dip2px(30);
        ViewGroup.LayoutParams layoutParams =articleImg.getLayoutParams();
        // Only the width is forced; the height stays as the layout and the loader leave it. The
        // image's context must be an Activity for the cast above.
        layoutParams.width=width;
        articleImg.setLayoutParams(layoutParams);
        ImageLoader.defaultWith(mContext,item,articleImg);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                intent.putExtra("image_index",helper.getAdapterPosition());
                // The cast to ArrayList holds only while the adapter's data is an ArrayList, as
                // the list from the constructor is. The index is read at tap time.
                intent.putStringArrayListExtra("image_urls",(ArrayList<String>)getData());
                mContext.startActivity(intent);
            }
        });

    }
}
