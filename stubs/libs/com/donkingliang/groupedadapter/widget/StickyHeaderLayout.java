// Stand-in for StickyHeaderLayout (com.donkingliang.groupedadapter.widget), which is not served: a
// FrameLayout around a RecyclerView showing a GroupedRecyclerViewAdapter; when sticky, it pins the
// header of the group at the top of the list above the list, and the next group's header pushes
// it up as it arrives. Written from the app's calls.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private FrameLayout stickyContainer;
    private boolean sticky = true;
    private final SparseArray<BaseViewHolder> stickyHolders = new SparseArray<>();
    private BaseViewHolder shownHolder;
    private int shownGroup = -1;
    private boolean dirty = true;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            updateStickyHeader();
        }
    };

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (recyclerView == null && child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    updateStickyHeader();
                }
            });
            // Rows come and go when the data changes, too: refresh the pinned header then.
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    dirty = true;
                    removeCallbacks(update);
                    post(update);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    dirty = true;
                    removeCallbacks(update);
                    post(update);
                }
            });
        }
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        dirty = true;
        updateStickyHeader();
    }

    private void hideSticky() {
        if (stickyContainer != null) {
            stickyContainer.setVisibility(GONE);
        }
        shownGroup = -1;
    }

    private void updateStickyHeader() {
        if (!sticky || recyclerView == null
                || !(recyclerView.getAdapter() instanceof GroupedRecyclerViewAdapter)) {
            hideSticky();
            return;
        }
        GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) recyclerView.getAdapter();

        // The row at the top of the list: the lowest adapter position still showing.
        int firstPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && child.getBottom() > recyclerView.getPaddingTop()
                    && (firstPosition == RecyclerView.NO_POSITION || position < firstPosition)) {
                firstPosition = position;
            }
        }
        int[] at = firstPosition == RecyclerView.NO_POSITION ? null : adapter.locate(firstPosition);
        if (at == null || !adapter.hasHeader(at[1])) {
            hideSticky();
            return;
        }
        int group = at[1];

        if (stickyContainer == null) {
            stickyContainer = new FrameLayout(getContext());
            super.addView(stickyContainer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (group != shownGroup || dirty) {
            int viewType = adapter.getHeaderViewType(group);
            BaseViewHolder holder = stickyHolders.get(viewType);
            if (holder == null) {
                View view = LayoutInflater.from(getContext())
                        .inflate(adapter.getHeaderLayout(viewType), stickyContainer, false);
                holder = new BaseViewHolder(view);
                stickyHolders.put(viewType, holder);
            }
            if (holder != shownHolder) {
                stickyContainer.removeAllViews();
                stickyContainer.addView(holder.itemView);
                shownHolder = holder;
            }
            adapter.onBindHeaderViewHolder(holder, group);
            shownGroup = group;
            dirty = false;
        }
        stickyContainer.setVisibility(VISIBLE);

        // The next group's header pushes the pinned one up as it reaches it.
        float translation = 0;
        int nextHeader = adapter.getPositionForGroupHeader(group + 1);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (nextHeader >= 0 && layoutManager != null) {
            View next = layoutManager.findViewByPosition(nextHeader);
            int height = stickyContainer.getHeight();
            if (next != null && height > 0 && next.getTop() < height) {
                translation = next.getTop() - height;
            }
        }
        stickyContainer.setTranslationY(translation);
    }
}
