/*
 * Shows article pictures as square cells. Each cell's side is a third of the screen width less
 * 60dp, so three cells fit across. A spacer view beside each picture is shown or hidden by
 * position, and the picture itself is loaded with ImageLoader.defaultWith.
 */
package com.cs.soutian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.soutian.R;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.ImageLoader;

import java.util.ArrayList;

public class ArticleListPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ArticleListPhotoAdapter() {
        super(R.layout.item_article_list_photo,new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView articleImg = (ImageView) helper.itemView.findViewById(R.id.article_img);
        View margin = helper.itemView.findViewById(R.id.margin);
        Activity mActivity = (Activity)articleImg.getContext();
        WindowManager wm = mActivity.getWindowManager();
        // Example: a screen 1080 wide with 60dp equal to 180px leaves 900, giving square cells of
        // 300 by 300.
        int width = wm.getDefaultDisplay().getWidth() - CommonUtil.dip2px(60);
        ViewGroup.LayoutParams layoutParams =articleImg.getLayoutParams();
        layoutParams.width=layoutParams.height=width/3;
        articleImg.setLayoutParams(layoutParams);
        // Position 0 and odd positions keep the spacer; even positions from 2 hide it. Positions
        // 0, 1, 2 and 3 give visible, visible, gone, visible.
        if (helper.getAdapterPosition() == 0) {
            margin.setVisibility(View.VISIBLE);
        } else if (helper.getAdapterPosition() % 2 == 0) {
            margin.setVisibility(View.GONE);
        } else {
            margin.setVisibility(View.VISIBLE);
        }

        ImageLoader.defaultWith(mContext,item,articleImg);
    }
}
