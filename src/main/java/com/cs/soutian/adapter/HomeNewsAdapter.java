/*
 * Renders article summaries in two layouts chosen by item type: type 1 shows one thumbnail, and
 * type 3 shows a nine-cell grid of pictures. Both layouts show title, content, author avatar, name
 * with time, a horizontal row of category labels and a pinned badge. Tapping the row, or any grid
 * image, opens ArticleDetailActivity with the article id. One center-crop RequestOptions and one
 * cross-fade transition are built in the constructor and passed into every grid adapter.
 */
package com.cs.soutian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.soutian.R;
import com.cs.soutian.activity.ArticleDetailActivity;
import com.cs.soutian.bean.ArticleListBean;
import com.cs.soutian.customview.NineGridView;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeNewsAdapter extends BaseMultiItemQuickAdapter<ArticleListBean.DataBeanX.ArticleBean.DataBean, BaseViewHolder> {


    /**
     * Built once and shared by every NineImageAdapter this adapter creates.
     */
    private final RequestOptions mRequestOptions;
    private final DrawableTransitionOptions mDrawableTransitionOptions;

    public HomeNewsAdapter(List<ArticleListBean.DataBeanX.ArticleBean.DataBean> data) {
        super(data);
        // These codes must match the item type each DataBean reports; a type with no registered
        // layout has no layout to inflate.
        addItemType(1, R.layout.item_home_news_one);
        addItemType(3, R.layout.item_home_news_two);
        this.mRequestOptions = new RequestOptions().centerCrop();
        this.mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();

    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListBean.DataBeanX.ArticleBean.DataBean item) {
        TextView title = helper.itemView.findViewById(R.id.article_title);
        TextView content = helper.itemView.findViewById(R.id.article_content);
        RoundedImageView head = helper.itemView.findViewById(R.id.announcer_head);
        TextView nicknameTime = helper.itemView.findViewById(R.id.announcer_nickname_time);
        RecyclerView labelsRecycler = helper.itemView.findViewById(R.id.article_labels);
        ImageView topStatus = helper.itemView.findViewById(R.id.top_status);//是否置顶
        title.setText(item.getTitle());
        content.setText(item.getContent());
        if (getItemViewType(helper.getAdapterPosition()) == 1) {//单张图片
            ImageView newsOneImg = helper.itemView.findViewById(R.id.news_single_img);
            LinearLayout artcileIconLayout = helper.itemView.findViewById(R.id.article_one_layout);
            // Available width is the screen width minus CommonUtil.dip2px(50); if that returns 150
            // on a 1080 px screen, the width is 930 and the thumbnail is 310 px wide.
            int width = ((Activity) newsOneImg.getContext()).getWindowManager().getDefaultDisplay().getWidth() - CommonUtil.dip2px(50);
            ViewGroup.LayoutParams params = newsOneImg.getLayoutParams();
            float titleTextsize = title.getTextSize();
            float contentTextsize = content.getTextSize();
            params.width = width / 3;
            newsOneImg.setLayoutParams(params);
            // Only the first picture is shown, and the view is hidden when the list is null or
            // empty; both branches set visibility because recycled rows keep the previous state.
            if (item.getPic() != null && !item.getPic().isEmpty()) {
                newsOneImg.setVisibility(View.VISIBLE);
                ImageLoader.defaultWith(mContext, item.getPic().get(0), newsOneImg);
            } else {
                newsOneImg.setVisibility(View.GONE);
            }
            nicknameTime.setText(item.getUser_name() + "·" + item.getCreate_time());
        } else if (getItemViewType(helper.getAdapterPosition()) == 3) {//多张图片
            NineGridView mNineGridView = helper.itemView.findViewById(R.id.nine_grid_view);
            // More than nine pictures are cut to a subList view of the first nine, so the grid
            // never gets more than nine.
            if (item.getPic().size() > 9) {
                mNineGridView.setAdapter(new NineImageAdapter(mContext, mRequestOptions, mDrawableTransitionOptions, item.getPic().subList(0, 9)));
            } else {
                mNineGridView.setAdapter(new NineImageAdapter(mContext, mRequestOptions, mDrawableTransitionOptions, item.getPic()));
            }
            // The trailing separator is added only in the multi-picture layout.
            nicknameTime.setText(item.getUser_name() + "·" + item.getCreate_time() + "   |   ");

            // The tapped image's position is not used; every image opens the same article.
            mNineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                @Override
                public void onImageClick(int position, View v) {
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    mContext.startActivity(intent);
                }
            });
        }
        // A new label adapter and layout manager are made on every bind, so a recycled row never
        // shows the labels of its previous article.
        ArticleLabelAdapter labelAdapter = new ArticleLabelAdapter();
        LinearLayoutManager horizontalLayout = new LinearLayoutManager(mContext);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        labelsRecycler.setLayoutManager(horizontalLayout);
        labelsRecycler.setAdapter(labelAdapter);
        // Fills the label adapter with the article's categories through CommonUtil.setListData.
        CommonUtil.setListData(labelAdapter, true, item.getCate(), 0, 20, 0);
        ImageLoader.headWith(mContext, item.getUser_avatar(), head);
        // Only an is_top of 1 shows the badge; every other value hides it, which also clears the
        // state of a recycled row.
        if (item.getIs_top() == 1) {
            topStatus.setVisibility(View.VISIBLE);
        } else {
            topStatus.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("id", item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
