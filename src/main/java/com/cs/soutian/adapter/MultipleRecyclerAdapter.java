/*
 * Binds a user's labels to rows showing the label name and a delete icon. The icon is shown only
 * when deletion is switched on through setCanDelete and the label's is_del is not 1, and tapping
 * it reports the bound position to OnLableDeleteListener. update swaps in a new list reference,
 * and the constructor keeps the caller's list rather than a copy.
 */
package com.cs.soutian.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cs.soutian.R;
import com.cs.soutian.bean.LableBean;
import com.cs.soutian.customview.CheckableLayout;
import com.cs.soutian.inter.OnLableDeleteListener;

import java.util.ArrayList;
import java.util.List;

public class MultipleRecyclerAdapter extends RecyclerView.Adapter<MultipleRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private List<LableBean.DataBean.MyLabelBean> mListData = new ArrayList<>();

    OnLableDeleteListener lableDeleteListener;

    private OnItemClickListener mOnItemClickListener;

    public MultipleRecyclerAdapter(Context context, List<LableBean.DataBean.MyLabelBean> datas, OnLableDeleteListener l) {
        mContext = context;
        // Keeps the caller's reference, so outside changes to that list show up after the next
        // refresh.
        mListData = datas;
        lableDeleteListener = l;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void update(List<LableBean.DataBean.MyLabelBean> data) {
        // Null or empty data is ignored, so update can't clear the list; the previous rows stay.
        if (data != null && data.size() > 0) {
            mListData = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Read only during binding, so rows already on screen keep their old icon state until they are
     * rebound.
     */
    boolean canDelete;//是否能够删除

    /**
     * Doesn't refresh; the caller must notify the adapter for visible rows to change.
     */
    public void setCanDelete(boolean b) {
        canDelete = b;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        LableBean.DataBean.MyLabelBean itemInfo = mListData.get(position);
        holder.typeTv.setText(itemInfo.getName());
        if (canDelete) {
            // An is_del of 1 marks a label that can't be deleted, so its icon stays hidden even in
            // delete mode.
            if (itemInfo.getIs_del() == 1) {//不能删除
                holder.alive_type_del.setVisibility(View.GONE);
            } else {
                holder.alive_type_del.setVisibility(View.VISIBLE);
            }
        } else {
            holder.alive_type_del.setVisibility(View.GONE);
        }
        holder.alive_type_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound.
                lableDeleteListener.lableDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mListData != null ? mListData.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView typeTv;
        ImageView alive_type_del;
        CheckableLayout rootLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            typeTv = itemView.findViewById(R.id.alive_type_tv);
            alive_type_del = itemView.findViewById(R.id.alive_type_del);
            rootLayout = itemView.findViewById(R.id.root_layout);
        }
    }

}
