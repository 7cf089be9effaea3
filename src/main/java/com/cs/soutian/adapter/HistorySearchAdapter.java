/*
 * Binds a list of search-history strings to rows, each showing the text and a delete icon. The
 * delete icon reports the row's bound position to a HistorySearchDeleteListener, and a row tap
 * reports the row's current adapter position to the project's OnItemClickListener. The adapter
 * keeps the caller's list rather than a copy, so addHistoryData and updateHistoryData change the
 * very list the caller holds, and each ends with a full refresh.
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
import com.cs.soutian.customview.CheckableLayout;
import com.cs.soutian.inter.HistorySearchDeleteListener;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mListData = new ArrayList<>();

    HistorySearchDeleteListener listener;
    private com.cs.soutian.inter.OnItemClickListener clickListener;

    private OnItemClickListener mOnItemClickListener;

    public HistorySearchAdapter(Context context, List<String> datas, HistorySearchDeleteListener l, com.cs.soutian.inter.OnItemClickListener itemlistener) {
        mContext = context;
        // Stores the caller's reference; later changes through either side are seen by both.
        mListData = datas;
        listener = l;
        clickListener = itemlistener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void addHistoryData(List<String> data) {
        // Appends to the shared list, so the caller's list grows too.
        mListData.addAll(data);
        notifyDataSetChanged();
    }

    public void updateHistoryData(List<String> data) {
        // When the caller passes the list already held, clearing it first would also empty the
        // source and then copy nothing, so that case only refreshes.
        if (data != mListData) {
            mListData.clear();
            mListData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the adapter was built without one.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        String history = mListData.get(position);
        holder.typeTv.setText(history);

        holder.alive_type_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, unlike the row tap below, which reads
                // the adapter position when clicked.
                listener.onHistorySearchDelete(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.OnItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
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
