/*
 * Binds a user's published articles into a RecyclerView list with three layouts keyed by item type
 * 1, 3 and 2. convert fills each layout's article views, and then the steps shared by all layouts
 * set the select icon, labels, avatar and click handlers. setSelectIconShow turns select mode on
 * or off for the whole list. Tapping the icon reports the position to the listener, and tapping
 * the row opens the article detail screen. Unlike the comment list, rows here have no delete
 * button.
 */
package com.cs.soutian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.soutian.R;
import com.cs.soutian.activity.ArticleDetailActivity;
import com.cs.soutian.bean.OperatingBean;
import com.cs.soutian.customview.NineGridView;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Item types map to layouts as 1 → one, 3 → two and 2 → three, so type 3 is the picture grid.
 */
public class OperatingNewsAdapter extends BaseMultiItemQuickAdapter<OperatingBean.DataBeanX.DataBean,BaseViewHolder> {
    private final RequestOptions mRequestOptions;
    private final DrawableTransitionOptions mDrawableTransitionOptions;
    /**
     * When true, every row shows its select icon with the checked or unchecked image taken from
     * the item's selected flag; when false, the icon is hidden.
     */
    boolean iconShow;
    /**
     * Gets the adapter position of a tapped select icon; changing the selection is up to the
     * caller.
     */
    com.cs.soutian.inter.OnItemClickListener listener;

    public OperatingNewsAdapter(List<OperatingBean.DataBeanX.DataBean> data, com.cs.soutian.inter.OnItemClickListener listener) {
        super(data);
        addItemType(1,R.layout.item_operating_news_one);
        addItemType(3,R.layout.item_operating_news_two);
        addItemType(2,R.layout.item_operating_news_three);
        // Shared Glide options for each NineImageAdapter: center crop with a cross-fade.
        mRequestOptions = new RequestOptions()
                .centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        this.listener = listener;
    }

    public void setSelectIconShow(boolean isShow){
        this.iconShow = isShow;
        // A full refresh rebinds every row, so the icon mode also reaches rows already on screen.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper,OperatingBean.DataBeanX.DataBean item) {
        TextView articleTitle = (TextView) helper.itemView.findViewById(R.id.article_title);
        TextView articleContent = (TextView) helper.itemView.findViewById(R.id.article_content);
        RoundedImageView announcerHead = (RoundedImageView) helper.itemView.findViewById(R.id.announcer_head);
        TextView announcerNickNameTime = (TextView) helper.itemView.findViewById(R.id.announcer_nickname_time);
        RecyclerView articleLabels = (RecyclerView) helper.itemView.findViewById(R.id.article_labels);
        // Each branch assigns selectIcon from the layout, so each layout must contain select_icon
        // for the uses after the branches.
        ImageView selectIcon = null;
        if(getItemViewType(helper.getAdapterPosition())==1){
            selectIcon = (ImageView) helper.itemView.findViewById(R.id.select_icon);
            ImageView newsSingleImg = (ImageView) helper.itemView.findViewById(R.id.news_single_img);
            LinearLayout articleOneLayout = (LinearLayout) helper.itemView.findViewById(R.id.article_one_layout);
            articleTitle.setText(item.getArticle().getTitle());
            articleContent.setText(item.getArticle().getContent());
            // The row must be inflated with an Activity context, because the thumbnail width comes
            // from its WindowManager.
            Activity activity = (Activity)newsSingleImg.getContext();
            WindowManager wm = activity.getWindowManager();
            // The thumbnail width is a third of (screen width − 50dp). For example, if the screen
            // is 720px and dip2px(50) returns 100, the width is 620 / 3 = 206px.
            int width = wm.getDefaultDisplay().getWidth()-CommonUtil.dip2px(50);
            ViewGroup.LayoutParams params = newsSingleImg.getLayoutParams();
            params.width = width/3;
            newsSingleImg.setLayoutParams(params);
            // A null or empty picture list hides the thumbnail; otherwise only the first picture
            // loads.
            if(item.getArticle().getPic() != null){
                if(!item.getArticle().getPic().isEmpty()){
                    newsSingleImg.setVisibility(View.VISIBLE);
                    ImageLoader.defaultWith(mContext,item.getArticle().getPic().get(0),newsSingleImg);
                }
                else newsSingleImg.setVisibility(View.GONE);
            }
            else newsSingleImg.setVisibility(View.GONE);
            announcerNickNameTime.setText(item.getUser().getUser_name()+"·"+item.getCreate_time());
        }
        else if(getItemViewType(helper.getAdapterPosition())==3){
            selectIcon = (ImageView) helper.itemView.findViewById(R.id.select_icon);
            articleTitle.setText(item.getArticle().getTitle());
            articleContent.setText(item.getArticle().getContent());
            NineGridView nineGridView = (NineGridView) helper.itemView.findViewById(R.id.nine_grid_view);
            // The grid is capped at nine pictures: with 10 or more, only indices 0 to 8 are
            // passed. Here the list is assumed non-null.
            if(item.getArticle().getPic().size()>9){
                nineGridView.setAdapter(new NineImageAdapter(mContext,mRequestOptions,mDrawableTransitionOptions,item.getArticle().getPic().subList(0,9)));
            }
            else
                nineGridView.setAdapter(new NineImageAdapter(mContext,mRequestOptions,mDrawableTransitionOptions,item.getArticle().getPic()));
            announcerNickNameTime.setText(item.getUser().getUser_name()+"·"+item.getCreate_time()+"   |   ");
            // Any grid image tap opens the detail screen for the whole article, whichever image
            // was tapped.
            nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                @Override
                public void onImageClick(int position, View view) {
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("id",item.getArticle_id());
                    mContext.startActivity(intent);
                }
            });
        }
        else {
            // Type 2 rows set no title or content, only the author line.
            selectIcon = (ImageView) helper.itemView.findViewById(R.id.select_icon);
            announcerNickNameTime.setText(item.getUser().getUser_name()+"·"+item.getCreate_time()+"   |   ");
        }
        if(iconShow){
            if(item.isSelected())selectIcon.setImageResource(R.mipmap.xuanzhonghong);
            else selectIcon.setImageResource(R.mipmap.weixuanzhong);
            selectIcon.setVisibility(View.VISIBLE);
        }
        else{
            selectIcon.setVisibility(View.GONE);
        }
        // A fresh label adapter and horizontal layout manager are created per bind, filled from
        // the user's categories.
        ArticleLabelAdapter articleLabelAdapter = new ArticleLabelAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        articleLabels.setLayoutManager(layoutManager);
        articleLabels.setAdapter(articleLabelAdapter);
        CommonUtil.setListData(articleLabelAdapter,true,item.getUser().getCate(),0,20,0);
        ImageLoader.headWith(mContext,item.getUser().getUser_avatar(),announcerHead);

        selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the row's current place in the
                // list.
                listener.OnItemClick(helper.getAdapterPosition());
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row opens the article detail screen only when an article is attached,
                // passing article_id under the key "id".
                if(item.getArticle()!=null) {
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("id", item.getArticle_id());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
