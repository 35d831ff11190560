// Stand-in for GroupedGridLayoutManager (com.donkingliang.groupedadapter.layoutmanger), which is
// not served: a grid in which group headers and footers take a whole row and children one cell.
package com.donkingliang.groupedadapter.layoutmanger;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

public class GroupedGridLayoutManager extends GridLayoutManager {

    public GroupedGridLayoutManager(Context context, int spanCount, final GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int[] at = adapter.locate(position);
                if (at != null && at[0] != GroupedRecyclerViewAdapter.KIND_CHILD) {
                    return getSpanCount();
                }
                return 1;
            }
        });
    }
}
