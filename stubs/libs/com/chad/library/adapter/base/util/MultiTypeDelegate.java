// Stand-in for MultiTypeDelegate (com.chad.library.adapter.base.util, BaseRecyclerViewAdapterHelper
// 2.x), which is not served for the support library: maps each item to a view type and each view
// type to the layout BaseQuickAdapter inflates for it. Written from the app's calls.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** The view type of the item at position (used by BaseQuickAdapter). */
    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    /** The layout registered for a view type (used by BaseQuickAdapter). */
    public final int getLayoutId(int viewType) {
        int layoutId = layouts.get(viewType, 0);
        if (layoutId == 0) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return layoutId;
    }
}
