/*
 * Shows one comment per row. The avatar is loaded into a rounded image through
 * ImageLoader.headWith, and the commenter's name, time and text are copied straight from the bean
 * into their text views. The adapter starts with an empty list, so rows appear only after data is
 * given to it through the base adapter.
 */
package com.cs.soutian.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.soutian.R;
import com.cs.soutian.bean.CommentListBean;
import com.cs.soutian.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ArticleCommentAdapter extends BaseQuickAdapter<CommentListBean.DataBeanX.CommentBean.DataBean, BaseViewHolder> {

    public ArticleCommentAdapter() {
        super(R.layout.item_comment_list,new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.DataBeanX.CommentBean.DataBean item) {
        RoundedImageView commentUserHead = (RoundedImageView) helper.itemView.findViewById(R.id.comment_user_head);
         TextView commentUserNick = (TextView) helper.itemView.findViewById(R.id.comment_user_nick);
       TextView commentTime = (TextView) helper.itemView.findViewById(R.id.comment_time);
       TextView commentContent = (TextView) helper.itemView.findViewById(R.id.comment_content);

        // Avatars use headWith, while the picture adapters in this package load through
        // defaultWith.
        ImageLoader.headWith(mContext, item.getUser_avatar(), commentUserHead);
        commentUserNick.setText(item.getUser_name());
        commentTime.setText(item.getCreate_time());
        commentContent.setText(item.getContent());
    }
}
