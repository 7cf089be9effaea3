/*
 * Shows a user's own released articles in a list with two row layouts. Type 1 rows show at most
 * one picture next to the text, and type 3 rows show a grid of up to nine pictures. Each bind
 * fills the title, the content, a horizontal strip of category labels, and a status line whose
 * icon and text follow the item's status code. It also wires clicks that open
 * ArticleDetailActivity with the item id. The overflow button opens OperatingArticleDialog, which
 * gets the listener given to the constructor together with the row's position and status. The
 * Glide options built once in the constructor are shared by every grid adapter the rows create.
 */
package com.cs.soutian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.cs.soutian.bean.MyReleaseBean;
import com.cs.soutian.customview.NineGridView;
import com.cs.soutian.customview.OperatingArticleDialog;
import com.cs.soutian.inter.OnOperatingClickListener;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.ImageLoader;

import java.util.List;

public class ArticleAdapter extends BaseMultiItemQuickAdapter<MyReleaseBean.DataBeanX.DataBean, BaseViewHolder> {

    /**
     * Center-crop request and cross-fade transition, built once and handed to each
     * NineImageAdapter instead of being rebuilt per row.
     */
    private final RequestOptions mRequestOptions;
    private final DrawableTransitionOptions mDrawableTransitionOptions;
    /**
     * Not used by this adapter directly; it is passed on to each overflow dialog, which reports
     * the chosen action through it.
     */
    OnOperatingClickListener listener;

    public ArticleAdapter(List<MyReleaseBean.DataBeanX.DataBean> data, OnOperatingClickListener listener) {
        super(data);
        // Rows of type 1 inflate the single-picture layout and rows of type 3 the grid layout; no
        // other type gets a layout here.
        addItemType(1, R.layout.item_article_one);
        addItemType(3, R.layout.item_article_two);
        this.listener=listener;

        mRequestOptions = new RequestOptions().centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyReleaseBean.DataBeanX.DataBean item) {

        TextView releaseStatusTime = (TextView) helper.itemView.findViewById(R.id.release_status_time);
        ImageView moreOperating = (ImageView) helper.itemView.findViewById(R.id.more_operating);
        TextView articleTitle = (TextView) helper.itemView.findViewById(R.id.article_title);
        TextView articleContent = (TextView) helper.itemView.findViewById(R.id.article_content);
        RecyclerView articleLabels = (RecyclerView) helper.itemView.findViewById(R.id.article_labels);
        // The branch is chosen from the type at the holder's adapter position. Views that exist in
        // only one layout are looked up inside the branch for that layout.
        if (getItemViewType(helper.getAdapterPosition()) == 1) {

            ImageView newsSingleImg = (ImageView) helper.itemView.findViewById(R.id.news_single_img);
            LinearLayout articleOneLayout = (LinearLayout) helper.itemView.findViewById(R.id.article_one_layout);
            // A null or empty picture list hides the image and gives the row container back its
            // wrap_content height, which a recycled row may have fixed for an earlier picture.
            if (item.getPic() != null && (!item.getPic().isEmpty())) {
                newsSingleImg.setVisibility(View.VISIBLE);
                Activity mActivity = (Activity) newsSingleImg.getContext();
                WindowManager wm = mActivity.getWindowManager();
                // Available width is the screen width minus 50dp of margins. The image view's
                // context is cast to Activity, so the adapter must sit inside an Activity.
                int width = wm.getDefaultDisplay().getWidth() - CommonUtil.dip2px(50);
                ViewGroup.LayoutParams layoutParams = newsSingleImg.getLayoutParams();
                // Long text gets a taller picture. Example: with a width of 950, width / 25 * 10
                // gives 38 * 10 = 380, while width / 3 gives 316. Integer division runs before the
                // multiply, so the tall height is always a multiple of 10.
                if (item.getTitle().length() > 25 && item.getContent().length() > 30) {
                    layoutParams.height = width / 25 * 10;
                } else {
                    layoutParams.height = width / 3;
                }
                newsSingleImg.setLayoutParams(layoutParams);

                // The row container is given the same height as the picture so the text beside it
                // lines up with the image.
                ViewGroup.LayoutParams layoutParams1 = articleOneLayout.getLayoutParams();
                if (item.getTitle().length() > 25 && item.getContent().length() > 30) {
                    layoutParams1.height = width / 25 * 10;
                } else {
                    layoutParams1.height = width / 3;
                }
                articleOneLayout.setLayoutParams(layoutParams1);

                // Only the first picture of the list is shown in this layout.
                ImageLoader.defaultWith(mContext, item.getPic().get(0), newsSingleImg);
            } else {
                newsSingleImg.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams1 = articleOneLayout.getLayoutParams();
                layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                articleOneLayout.setLayoutParams(layoutParams1);
            }
        } else if (getItemViewType(helper.getAdapterPosition()) == 3) {
            NineGridView nineGridView = (NineGridView) helper.itemView.findViewById(R.id.nine_grid_view);
            // subList(0, 9) is a view of the first nine entries, so a grid never shows more than
            // nine cells.
            if (item.getPic().size() > 9) {
                //选中前9张图片
                nineGridView.setAdapter(new NineImageAdapter(mContext, mRequestOptions, mDrawableTransitionOptions, item.getPic().subList(0, 9)));
            } else {
                nineGridView.setAdapter(new NineImageAdapter(mContext, mRequestOptions, mDrawableTransitionOptions, item.getPic()));
            }
            // A tap on any grid image opens the detail screen for the whole article; the tapped
            // position is not used.
            nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                @Override
                public void onImageClick(int position, View view) {
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    mContext.startActivity(intent);
                }
            });
        }
        // A new label adapter is created on every bind and filled from the item's category list.
        ArticleLabelAdapter articleLabelAdapter = new ArticleLabelAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        articleLabels.setLayoutManager(linearLayoutManager);
        articleLabels.setAdapter(articleLabelAdapter);
        CommonUtil.setListData(articleLabelAdapter, true, item.getCate(), 0, 20, 0);

        articleTitle.setText(item.getTitle());
        articleContent.setText(item.getContent());
        // Made visible again on every bind because status 0 hides it and rows are recycled.
        moreOperating.setVisibility(View.VISIBLE);
        Drawable drawable;
        // Status 0, 1, 2 and 3 each pick their own icon and label, each prefixed to the creation
        // time. Any other code reuses the status 0 icon and text but leaves the overflow button
        // visible.
        if (item.getStatus() == 0) {
            moreOperating.setVisibility(View.GONE);
            drawable = mContext.getResources().getDrawable(R.mipmap.shenhezhong);
            releaseStatusTime.setText("审核中·"+item.getCreate_time());
        } else if (item.getStatus() == 1) {
            drawable = mContext.getResources().getDrawable(R.mipmap.yifabu);
            releaseStatusTime.setText("已发布·"+item.getCreate_time());
        }else if (item.getStatus() == 2) {
            drawable = mContext.getResources().getDrawable(R.mipmap.shenheshibai);
            releaseStatusTime.setText("不通过·"+item.getCreate_time());
        }else if (item.getStatus() == 3) {
            drawable = mContext.getResources().getDrawable(R.mipmap.yichehui);
            releaseStatusTime.setText("已撤回·"+item.getCreate_time());
        }  else {
            drawable = mContext.getResources().getDrawable(R.mipmap.shenhezhong);
            releaseStatusTime.setText("审核中·"+item.getCreate_time());
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; without them the icon does not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        releaseStatusTime.setCompoundDrawables(drawable, null, null, null);

        moreOperating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity here as well. The dialog's third action depends on
                // the status, and the row position is read when the tap happens, not when the row
                // was bound.
                OperatingArticleDialog dialog = new OperatingArticleDialog((Activity) mContext, mContext);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                if(item.getStatus()==1){
                    dialog.setData(R.mipmap.shanchufabu, R.mipmap.bianjifabu,R.mipmap.chehuifabu,"删除","编辑","撤回",listener,helper.getAdapterPosition(),item.getStatus());
                }else if(item.getStatus()==2){
                    dialog.setData(R.mipmap.shanchufabu, R.mipmap.bianjifabu,R.mipmap.butongguoyuanyin,"删除","编辑","不通过原因",listener,helper.getAdapterPosition(),item.getStatus());
                }else if(item.getStatus()==3){
                    dialog.setData(R.mipmap.shanchufabu, R.mipmap.bianjifabu,R.mipmap.chongxinfabu,"删除","编辑","重新发布",listener,helper.getAdapterPosition(),item.getStatus());
                }

            }
        });

        // A tap anywhere else on the row opens the same detail screen, keyed by the item id.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("id", item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
