/*
 * Binds a user's comments into a RecyclerView list, where each comment is tied to an article,
 * using three layouts keyed by item type 1, 3 and 2. convert looks up the view type at the
 * holder's position, fills the article part for that layout, and then runs the steps shared by all
 * layouts. Those steps set the select icon or the delete button, a horizontal label list, the
 * avatar, the comment text and time, and the click handlers. setSelectIconShow switches every row
 * between select mode and delete mode. Delete goes through a confirm dialog to the presenter, and
 * a row tap opens the article detail screen.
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
import com.cs.soutian.presenter.MyOperatingPresenter;
import com.cs.soutian.util.CommonUtil;
import com.cs.soutian.util.ImageLoader;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 我的运营评论资讯列表
 */

public class OperatingCommentNewsAdapter extends BaseMultiItemQuickAdapter<OperatingBean.DataBeanX.DataBean,BaseViewHolder> {

    /**
     * When true, each row shows the select icon and hides the delete button; when false, the
     * reverse. It changes only through setSelectIconShow, which rebinds the list.
     */
    boolean iconShow;
    /**
     * Receives the row's adapter position when its select icon is tapped; the caller owns the
     * selection state.
     */
    com.cs.soutian.inter.OnItemClickListener listener;
    /**
     * Called only from the confirm button of the delete dialog.
     */
    MyOperatingPresenter presenter;
    private final RequestOptions mRequestOptions;
    private final DrawableTransitionOptions mDrawableTransitionOptions;
    public OperatingCommentNewsAdapter(List<OperatingBean.DataBeanX.DataBean> data, com.cs.soutian.inter.OnItemClickListener listener,MyOperatingPresenter presenter) {
        super(data);
        // Type numbers do not follow the layout name order: type 3 uses layout "two" and type 2
        // uses layout "three". Each item's own type value picks the layout.
        addItemType(1,R.layout.item_operating_comment_news_one);
        addItemType(3,R.layout.item_operating_comment_news_two);
        addItemType(2,R.layout.item_operating_comment_news_three);
        // Shared Glide options (center crop, cross-fade), passed to every NineImageAdapter built
        // for type 3 rows.
        mRequestOptions = new RequestOptions()
                .centerCrop();

        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        this.listener = listener;
        this.presenter = presenter;
    }

    public void setSelectIconShow(boolean isShow){
        this.iconShow = isShow;
        // A full refresh makes every bound row run convert again, so the new mode reaches rows
        // already on screen.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper,OperatingBean.DataBeanX.DataBean item) {
        TextView articleTitle = (TextView) helper.itemView.findViewById(R.id.article_title);
        TextView articleContent = (TextView) helper.itemView.findViewById(R.id.article_content);
        TextView articleComment = (TextView) helper.itemView.findViewById(R.id.article_comment);
        RoundedImageView announcerHead = (RoundedImageView) helper.itemView.findViewById(R.id.announcer_head);
        TextView announcerNickNameTime = (TextView) helper.itemView.findViewById(R.id.announcer_nickname_time);
        RecyclerView articleLabels = (RecyclerView) helper.itemView.findViewById(R.id.article_labels);
        TextView releaseTime = (TextView)helper.itemView.findViewById(R.id.release_time);
        TextView commentDelete = (TextView)helper.itemView.findViewById(R.id.comment_delete);

        // Every branch below assigns selectIcon, so each of the three layouts must contain a
        // select_icon view for the later unconditional calls.
        ImageView selectIcon = null;
        if(getItemViewType(helper.getAdapterPosition())==1){
            selectIcon = (ImageView) helper.itemView.findViewById(R.id.select_icon);
            ImageView newsSingleImg = (ImageView) helper.itemView.findViewById(R.id.news_single_img);
            LinearLayout articleOneLayout = (LinearLayout) helper.itemView.findViewById(R.id.article_one_layout);
            // The cast requires the row to be inflated with an Activity context, because the
            // screen width comes from its WindowManager.
            Activity activity = (Activity)newsSingleImg.getContext();
            WindowManager wm = activity.getWindowManager();
            // The thumbnail gets a third of the screen width less 50dp. For example, on a 1080px
            // screen where dip2px(50) returns 150, the width is (1080 - 150) / 3 = 310px.
            int width = wm.getDefaultDisplay().getWidth()-CommonUtil.dip2px(50);
            ViewGroup.LayoutParams params = newsSingleImg.getLayoutParams();
            params.width = width/3;
            newsSingleImg.setLayoutParams(params);
            // A null or empty picture list hides the thumbnail; otherwise only the first picture
            // is shown.
            if(item.getArticle().getPic() != null){
                if(!item.getArticle().getPic().isEmpty()){
                    newsSingleImg.setVisibility(View.VISIBLE);
                    ImageLoader.defaultWith(mContext,item.getArticle().getPic().get(0),newsSingleImg);
                }
                else newsSingleImg.setVisibility(View.GONE);
            }
            else newsSingleImg.setVisibility(View.GONE);
            articleTitle.setText(item.getArticle().getTitle());
            articleContent.setText(item.getArticle().getContent());
            // The author line is the user name and the comment's create time joined by a middle
            // dot.
            announcerNickNameTime.setText(item.getUser().getUser_name()+"·"+item.getCreate_time());
        }
        else if(getItemViewType(helper.getAdapterPosition())==3){
            selectIcon = (ImageView) helper.itemView.findViewById(R.id.select_icon);
            articleTitle.setText(item.getArticle().getTitle());
            articleContent.setText(item.getArticle().getContent());
            NineGridView nineGridView = (NineGridView) helper.itemView.findViewById(R.id.nine_grid_view);
            // The grid shows at most nine pictures. With 12 pictures, subList(0, 9) passes indices
            // 0 to 8. Unlike type 1, the list is used here without a null check.
            if(item.getArticle().getPic().size()>9){
                nineGridView.setAdapter(new NineImageAdapter(mContext,mRequestOptions,mDrawableTransitionOptions,item.getArticle().getPic().subList(0,9)));
            }
            else
                nineGridView.setAdapter(new NineImageAdapter(mContext,mRequestOptions,mDrawableTransitionOptions,item.getArticle().getPic()));
            announcerNickNameTime.setText(item.getUser().getUser_name()+"·"+item.getCreate_time()+"   |   ");
            // Tapping any grid image opens the article detail with the article id; the tapped
            // position is ignored.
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
            // Type 2 rows fill no article title or content, only the author line with its trailing
            // separator.
            selectIcon = (ImageView) helper.itemView.findViewById(R.id.select_icon);
            announcerNickNameTime.setText(item.getUser().getUser_name()+"·"+item.getCreate_time()+"   |   ");
        }
        if(iconShow){
            if(item.isSelected())selectIcon.setImageResource(R.mipmap.xuanzhonghong);
            else selectIcon.setImageResource(R.mipmap.weixuanzhong);
            selectIcon.setVisibility(View.VISIBLE);
            commentDelete.setVisibility(View.GONE);
        }
        else{
            selectIcon.setVisibility(View.GONE);
            commentDelete.setVisibility(View.VISIBLE);
        }
        // A new label adapter and layout manager are made on every bind, so a recycled row never
        // keeps the labels of its earlier item. The labels come from the commenting user's
        // categories.
        ArticleLabelAdapter articleLabelAdapter = new ArticleLabelAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        articleLabels.setLayoutManager(layoutManager);
        articleLabels.setAdapter(articleLabelAdapter);
        CommonUtil.setListData(articleLabelAdapter,true,item.getUser().getCate(),0,20,0);
        ImageLoader.headWith(mContext,item.getUser().getUser_avatar(),announcerHead);

        // This is the comment's own text, while articleContent above holds the article body.
        articleComment.setText(item.getContent());
        releaseTime.setText(item.getCreate_time());

        selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not at bind time, so it stays right
                // after rows move or are removed.
                listener.OnItemClick(helper.getAdapterPosition());
            }
        });

        commentDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mode "2" and this comment's id, as a string, to the confirm dialog.
                deleteDialog("2",String.valueOf(item.getId()));
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row opens the detail screen only when an article is attached, passing
                // article_id under the key "id".
                if(item.getArticle()!=null){
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("id",item.getArticle_id());
                    mContext.startActivity(intent);
                }
            }
        });
    }
    /**
     * Shows a two-button confirm dialog. The first button ("确认") dismisses it and calls
     * presenter.deleteOperating with the context, "1", mode and ids. The second button only
     * dismisses. The handlers are attached after show().
     */
    private void deleteDialog(final String mode,final String ids){
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.content("确认要删除选中评论吗？")
                .title("")
                .isTitleShow(true)
                .style(NormalDialog.STYLE_TWO)
                .btnText("确认","取消")
                .btnTextColor(mContext.getResources().getColor(R.color.color_808080),mContext.getResources().getColor(R.color.color_e60012))
                .titleTextColor(mContext.getResources().getColor(R.color.color_333))
                .contentTextColor(mContext.getResources().getColor(R.color.color_808080))
                .btnTextSize(13,13)
                .contentTextSize(15)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                presenter.deleteOperating(mContext,"1",mode,ids);
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }
}
