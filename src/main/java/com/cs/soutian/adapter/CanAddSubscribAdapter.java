/*
 * Lists label beans by name for a plain RecyclerView and reports taps through an
 * OnLableClickListener supplied by the caller. The caller owns the list: the constructor and
 * update keep the given reference rather than a copy. Rows are plain text inside a
 * CheckableLayout, and update replaces the list and redraws every row.
 */
package com.cs.soutian.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cs.soutian.R;
import com.cs.soutian.bean.LableBean;
import com.cs.soutian.customview.CheckableLayout;
import com.cs.soutian.inter.OnLableClickListener;

import java.util.ArrayList;
import java.util.List;

public class CanAddSubscribAdapter extends RecyclerView.Adapter<CanAddSubscribAdapter.ViewHolder> {

    private List<LableBean.DataBean.LabelsBean> mListData = new ArrayList<>();
    private Context mContext;
    OnLableClickListener lableClickListener;


    public CanAddSubscribAdapter(Context mContext, List<LableBean.DataBean.LabelsBean> mListData, OnLableClickListener lableClickListener) {
        this.mContext = mContext;
        this.mListData = mListData;
        this.lableClickListener = lableClickListener;

    }

    /**
     * Stored by its setter but not read anywhere in this adapter; taps go only to
     * lableClickListener.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener (OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener ;
    }
    /**
     * A null list is ignored and the old data stays. Any other list replaces the reference and
     * triggers a full notifyDataSetChanged.
     */
    public void update (List<LableBean.DataBean.LabelsBean> mListData) {
        if (mListData != null) {
            this.mListData = mListData ;
            notifyDataSetChanged() ;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If the constructor got a null context, the parent's context is used for inflation.
        if (null == mContext)
            mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final LableBean.DataBean.LabelsBean listBean = mListData.get(position);
        holder.typeTv.setText(listBean.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.getLayoutPosition();
                // Reports the position captured when the row was bound, not the holder's current
                // position.
                lableClickListener.lableClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return mListData == null ? 0 : mListData.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView typeTv ;
        CheckableLayout rootLayout ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            typeTv = (TextView) itemView.findViewById(R.id.alive_type_tv) ;
            rootLayout = (CheckableLayout) itemView.findViewById(R.id.root_layout);

        }
    }
}
