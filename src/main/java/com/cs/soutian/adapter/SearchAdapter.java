/*
 * Binds search results into a RecyclerView list with two layouts: type 1 has a single thumbnail
 * and type 3 has a picture grid. convert sets the title and content for both types, then the
 * type-specific images and author line, then the labels, avatar and pinned marker. Tapping a row
 * or any grid image opens the article detail screen with the result's id.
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
import com.cs.soutian.bean.SearchResultBean;
import com.cs.soutian.customview.NineGridView;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 搜索结果列表
 */

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchResultBean.DataBeanX.DataBean,BaseViewHolder> {
    private final RequestOptions mRequestOptions;
    private final DrawableTransitionOptions mDrawableTransitionOptions;

    public SearchAdapter(List<SearchResultBean.DataBeanX.DataBean> data) {
        super(data);
        // Only types 1 and 3 have layouts here; the operating lists also register type 2.
        addItemType(1,R.layout.item_home_news_one);
        addItemType(3,R.layout.item_home_news_two);
        mRequestOptions = new RequestOptions()
                .centerCrop();

        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean.DataBeanX.DataBean item) {
        TextView articleTitle = (TextView) helper.itemView.findViewById(R.id.article_title);
        TextView articleContent = (TextView) helper.itemView.findViewById(R.id.article_content);
        RoundedImageView announcerHead = (RoundedImageView) helper.itemView.findViewById(R.id.announcer_head);
        TextView announcerNickNameTime = (TextView) helper.itemView.findViewById(R.id.announcer_nickname_time);
        RecyclerView articleLabels = (RecyclerView) helper.itemView.findViewById(R.id.article_labels);
        ImageView topStatus = (ImageView)helper.itemView.findViewById(R.id.top_status);
        // Title and content are set before the branch, because both layouts show them.
        articleTitle.setText(item.getTitle());
        articleContent.setText(item.getContent());
        if(getItemViewType(helper.getAdapterPosition())==1){
            ImageView newsSingleImg = (ImageView) helper.itemView.findViewById(R.id.news_single_img);
            LinearLayout articleOneLayout = (LinearLayout) helper.itemView.findViewById(R.id.article_one_layout);
            // The Activity cast requires the list to be inflated with an Activity context.
            Activity activity = (Activity)newsSingleImg.getContext();
            WindowManager wm = activity.getWindowManager();
            // The thumbnail width is a third of (screen width − 50dp). For example, with a 1080px
            // screen and dip2px(50) = 150, it is 310px.
            int width = wm.getDefaultDisplay().getWidth()-CommonUtil.dip2px(50);
            ViewGroup.LayoutParams params = newsSingleImg.getLayoutParams();
            params.width = width/3;
            newsSingleImg.setLayoutParams(params);
            // A null or empty picture list hides the thumbnail; otherwise the first picture is
            // shown.
            if(item.getPic() != null){
                if(!item.getPic().isEmpty()){
                    newsSingleImg.setVisibility(View.VISIBLE);
                    ImageLoader.defaultWith(mContext,item.getPic().get(0),newsSingleImg);
                }
                else newsSingleImg.setVisibility(View.GONE);
            }
            else newsSingleImg.setVisibility(View.GONE);
            announcerNickNameTime.setText(item.getUser_name()+"·"+item.getCreate_time());
        }
        else if(getItemViewType(helper.getAdapterPosition())==3){
            NineGridView nineGridView = (NineGridView) helper.itemView.findViewById(R.id.nine_grid_view);
            // No nine-picture cap is applied here, so the full picture list goes to the grid
            // adapter.
            nineGridView.setAdapter(new NineImageAdapter(mContext,mRequestOptions,mDrawableTransitionOptions,item.getPic()));
            nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                @Override
                public void onImageClick(int position, View view) {
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    // A grid image tap opens the detail screen by the result's own id, not by the
                    // tapped position.
                    intent.putExtra("id",item.getId());
                    mContext.startActivity(intent);
                }
            });
            announcerNickNameTime.setText(item.getUser_name()+"·"+item.getCreate_time()+"   |   ");
        }
        // A new label adapter per bind fills the horizontal label row from the result's
        // categories.
        ArticleLabelAdapter articleLabelAdapter = new ArticleLabelAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        articleLabels.setLayoutManager(layoutManager);
        articleLabels.setAdapter(articleLabelAdapter);
        CommonUtil.setListData(articleLabelAdapter,true,item.getCate(),0,20,0);
        // The avatar loads through defaultWith, not through headWith as in the operating lists.
        ImageLoader.defaultWith(mContext,item.getUser_avatar(),announcerHead);
        // Only is_top == 1 shows the pinned marker; any other value hides it.
        if(item.getIs_top()==1) topStatus.setVisibility(View.VISIBLE);
        else topStatus.setVisibility(View.GONE);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the operating lists, a row tap always navigates, with no null check.
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("id",item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
