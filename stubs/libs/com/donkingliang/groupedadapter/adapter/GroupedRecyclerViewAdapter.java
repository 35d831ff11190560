// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter.adapter), which is not
// served: a RecyclerView adapter over groups, each flattened into an optional header, its children
// and an optional footer, with a layout per view type and child-click reports. Written from the
// app's calls.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /** What a flattened row is. */
    public static final int KIND_HEADER = 1;
    public static final int KIND_FOOTER = 2;
    public static final int KIND_CHILD = 3;

    /** Default view types, used unless a subclass overrides the view-type methods. */
    public static final int TYPE_HEADER = 0x6E0001;
    public static final int TYPE_FOOTER = 0x6E0002;
    public static final int TYPE_CHILD = 0x6E0003;

    protected Context mContext;
    /** Which kind of row each view type seen so far was given for. */
    private final SparseIntArray typeKinds = new SparseIntArray();
    /**
     * This stub reports only child clicks, through this one listener; the library also has
     * setOnHeaderClickListener and setOnFooterClickListener, which are absent here, so header and
     * footer rows get no click listener.
     */
    private OnChildClickListener onChildClickListener;

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder,
                          int groupPosition, int childPosition);
    }

    public GroupedRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    /** Redraws every row after the groups changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.onChildClickListener = listener;
    }

    private int countOfGroup(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition)
                + (hasFooter(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) {
            count += countOfGroup(g);
        }
        return count;
    }

    /**
     * Finds a flattened position: {kind, groupPosition, childPosition} (childPosition is -1 for a
     * header or footer), or null when the position lies outside the groups.
     */
    public int[] locate(int position) {
        if (position < 0) {
            return null;
        }
        int start = 0;
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) {
            int size = countOfGroup(g);
            if (position < start + size) {
                int offset = position - start;
                if (hasHeader(g)) {
                    if (offset == 0) {
                        return new int[]{KIND_HEADER, g, -1};
                    }
                    offset--;
                }
                int children = getChildrenCount(g);
                if (offset < children) {
                    return new int[]{KIND_CHILD, g, offset};
                }
                return new int[]{KIND_FOOTER, g, -1};
            }
            start += size;
        }
        return null;
    }

    /** The flattened position of a group's header, or -1 when it has none. */
    public int getPositionForGroupHeader(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount() || !hasHeader(groupPosition)) {
            return -1;
        }
        int position = 0;
        for (int g = 0; g < groupPosition; g++) {
            position += countOfGroup(g);
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at == null) {
            throw new IndexOutOfBoundsException("position " + position);
        }
        int viewType;
        if (at[0] == KIND_HEADER) {
            viewType = getHeaderViewType(at[1]);
        } else if (at[0] == KIND_FOOTER) {
            viewType = getFooterViewType(at[1]);
        } else {
            viewType = getChildViewType(at[1], at[2]);
        }
        typeKinds.put(viewType, at[0]);
        return viewType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int kind = typeKinds.get(viewType, KIND_CHILD);
        int layoutId;
        if (kind == KIND_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (kind == KIND_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] at = locate(position);
        if (at == null) {
            return;
        }
        if (at[0] == KIND_HEADER) {
            holder.itemView.setOnClickListener(null);
            onBindHeaderViewHolder(holder, at[1]);
        } else if (at[0] == KIND_FOOTER) {
            holder.itemView.setOnClickListener(null);
            onBindFooterViewHolder(holder, at[1]);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildClickListener == null) {
                        return;
                    }
                    int[] now = locate(holder.getAdapterPosition());
                    if (now != null && now[0] == KIND_CHILD) {
                        onChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, now[1], now[2]);
                    }
                }
            });
            onBindChildViewHolder(holder, at[1], at[2]);
        }
    }
}
