/*
 * Shows each string of its list as one text label. ArticleAdapter places it in a horizontal
 * RecyclerView and fills it with an article's categories.
 */
package com.cs.soutian.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.soutian.R;

import java.util.ArrayList;

public class ArticleLabelAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public ArticleLabelAdapter() {
        super(R.layout.item_article_label,new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView articleLabel = (TextView) helper.itemView.findViewById(R.id.article_label);
        articleLabel.setText(item);
    }
}
