/*
 * Lists job names on the profile screen for picking an occupation. convert shows each name, and a
 * row tap reports its adapter position to the listener, which looks up the chosen entry.
 */
package com.cs.soutian.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.soutian.R;
import com.cs.soutian.bean.ArticleLabel;

import java.util.ArrayList;

/**
 * 个人中心界面修改职业列表
 */

public class SelectOccuptionAdapter extends BaseQuickAdapter<ArticleLabel.DataBean,BaseViewHolder> {
    com.cs.soutian.inter.OnItemClickListener listener;
    public SelectOccuptionAdapter(com.cs.soutian.inter.OnItemClickListener listener) {
        // Starts with an empty list; the data is set later by the caller.
        super(R.layout.item_occupation,new ArrayList<ArticleLabel.DataBean>());
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleLabel.DataBean item) {
        TextView name = (TextView) helper.itemView.findViewById(R.id.occuption_name);
        name.setText(item.getName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the current data order.
                listener.OnItemClick(helper.getAdapterPosition());
            }
        });
    }
}
