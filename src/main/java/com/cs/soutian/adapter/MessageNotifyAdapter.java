/*
 * Shows system notifications as rows of fixed-prefixed creation time and content text, starting
 * from an empty list that callers fill through the base adapter's data methods.
 */
package com.cs.soutian.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cs.soutian.R;
import com.cs.soutian.bean.MessageNotifyBean;

import java.util.ArrayList;

public class MessageNotifyAdapter extends BaseQuickAdapter<MessageNotifyBean.DataBeanX.DataBean, BaseViewHolder> {
    public MessageNotifyAdapter() {
        super(R.layout.item_message_notify, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNotifyBean.DataBeanX.DataBean item) {
        TextView time = helper.itemView.findViewById(R.id.message_time);
        TextView content = helper.itemView.findViewById(R.id.message_content);
        // The prefix and a middle dot come before the time.
        time.setText("系统通知·" + item.getCreate_time());
        content.setText(item.getContent());

    }
}
