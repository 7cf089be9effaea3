// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served here): the app only
// keeps it as a field and setter type and never calls it, so it has no members.
package com.chad.library.adapter.base.listener;

public abstract class OnItemClickListener {
}
