/*
 * Shows a vertical list of names and highlights one of them as selected. bindData builds a fresh
 * adapter over the given strings and wires item clicks. A click moves the highlight to that row
 * and then reports its position to the listener, if one is set. bindData must be called before the
 * list shows anything, and calling it again resets the highlight to the first row.
 */
package com.alrenor.abroad58.choosecity;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrenor.abroad58.R;

import java.util.List;

public class SpaceOfCountryView extends FrameLayout {
    private Context mContent;
    private ListView listView;
    private ThisAdapter adapter;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public SpaceOfCountryView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Delegates to the three-argument constructor so init runs once per instance.
     */
    public SpaceOfCountryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpaceOfCountryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        mContent = context;
        // Attaches the layout as children of this FrameLayout, so the ListView lookup below finds
        // it.
        inflate(mContent, R.layout.view_spaceofcountry, this);
        listView = findViewById(R.id.list_spaceofcountryview);
    }

    public void bindData(List<String> list) {
        adapter = new ThisAdapter(mContent, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight moves before the listener is told, and it moves even when no
                // listener is set.
                adapter.setSelectIndex(position);
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItemListener(position);
                }
            }
        });

    }

    public interface OnClickItemListener {
        void onClickItemListener(int position);
    }

    public static class ThisAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> list;
        /**
         * Row drawn as selected; it starts at 0, so the first row is highlighted before any tap.
         */
        private int selectIndex = 0;

        public ThisAdapter(Context context, List<String> list) {
            this.list = list;
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
            // Redraws the visible rows so the old selection loses its colours and the new one
            // gains them.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row stores its TextView in a ViewHolder tag, and a reused
            // row reads it back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_soaceofcountryview, null);
                holder = new ViewHolder();
                holder.tv = convertView.findViewById(R.id.tv_name_adapter_spaceofcountryview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv.setText(list.get(position));

            // Both branches set both colours because a recycled row still carries the colours of
            // the position it last showed.
            if (position == selectIndex) {
                holder.tv.setTextColor(Color.parseColor("#FF9400"));
                holder.tv.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.tv.setTextColor(Color.parseColor("#666666"));
                holder.tv.setBackgroundColor(Color.parseColor("#F4F4F4"));
            }

            return convertView;
        }

        static class ViewHolder {
            TextView tv;
        }
    }
}
