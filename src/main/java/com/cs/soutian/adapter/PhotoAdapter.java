/*
 * Shows the picked images as a grid while a comment or news post is being written. A row tap opens
 * ImagePagerActivity at that position with the whole list, and the delete icon hands the position
 * to a PhotoDeleteListener.
 */
package com.cs.soutian.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.soutian.R;
import com.cs.soutian.activity.ImagePagerActivity;
import com.cs.soutian.inter.PhotoDeleteListener;
import com.cs.soutian.util.ImageLoader;

import java.util.ArrayList;

/**
 * 发表评论和新闻时上传图片列表
 */

public class PhotoAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    PhotoDeleteListener listener;
    public PhotoAdapter(PhotoDeleteListener listener) {
        // Starts with an empty ArrayList; the caller adds image paths later.
        super(R.layout.item_photo,new ArrayList<String>());
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper,String item) {
        ImageView photoView = (ImageView) helper.itemView.findViewById(R.id.photo);
        ImageView deleteView = (ImageView) helper.itemView.findViewById(R.id.photo_delete);
        // Each item string is handed straight to the image loader as the image source.
        ImageLoader.defaultWith(mContext,item,photoView);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                intent.putExtra("image_index", helper.getAdapterPosition());
                // The raw cast needs the backing list to be an ArrayList, as the one made in the
                // constructor is. The pager gets every image plus the tapped index.
                intent.putStringArrayListExtra("image_urls", (ArrayList)getData());
                mContext.startActivity(intent);
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not remove the item itself; the listener must change the data
                // and refresh.
                listener.onPhotoDelete(helper.getAdapterPosition());
            }
        });
    }
}
