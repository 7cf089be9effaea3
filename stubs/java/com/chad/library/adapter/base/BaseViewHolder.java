// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served here): the row holder
// the app's adapters receive in convert; they use only itemView and getAdapterPosition().
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
