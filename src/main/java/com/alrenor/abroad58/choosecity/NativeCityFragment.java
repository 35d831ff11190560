/*
 * Shows a two-level city list, grouped by index letter, from which the user picks a city. onAttach
 * reads a JSON file from external storage into a list of NativeCityBean groups. onCreateView hands
 * that same list to a grouped, sticky-header RecyclerView adapter and to a LetterIndexView built
 * from each group's index. Tapping an index letter scrolls to that group's header, and tapping a
 * city updates the label and passes the city name and id to the listener. onAttach has to run
 * before onCreateView, since the view code sizes and reads cityBeanList.
 */
package com.alrenor.abroad58.choosecity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.alrenor.abroad58.R;

import java.util.ArrayList;
import java.util.List;

public class NativeCityFragment extends Fragment {


    /**
     * Receives the picked city's name and id each time a city row is tapped.
     */
    private CityListActivity.OnSelectCityListener onSelectCityListener;
    private StickyHeaderLayout sl_natviecityFragment;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ThisAdapter adapter;
    /**
     * Name shown in the label; it comes from the arguments, from setCurrentCity, or from the last
     * tapped city.
     */
    private String currentCity;

    private LetterIndexView letterIndexView;

    /**
     * Groups of cities, one per index entry. The fragment, the adapter and the letter index all
     * read this same list, so group i in the index is group i in the adapter.
     */
    private List<NativeCityBean> cityBeanList;

    public void setOnSelectCityListener(CityListActivity.OnSelectCityListener onSelectCityListener) {
        this.onSelectCityListener = onSelectCityListener;
    }


    //key就是要打开的json文件名
    public static NativeCityFragment getInstance(String key, String currentCity, CityListActivity.OnSelectCityListener onSelectCityListener) {
        // The key and current city go into the arguments, which onAttach reads back. The listener
        // is kept only in a field, not in the arguments, so CityListActivity builds these
        // fragments anew rather than let the system recreate them.
        NativeCityFragment n = new NativeCityFragment();
        Bundle b = new Bundle();
        b.putString("currentCity", currentCity);
        b.putString("fileName", key);
        n.setArguments(b);
        n.setOnSelectCityListener(onSelectCityListener);
        return n;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle b = getArguments();
        currentCity = b.getString("currentCity");
        String fileName = b.getString("fileName");
        // Only the keys "america" and "china" load a list. Any other key, or a file not yet
        // downloaded, leaves the list empty.
        if (fileName.equals("america")) {
            cityBeanList = JSONObject.parseArray(SimulateNetAPI.getOriginalFundData(context, Environment.getExternalStorageDirectory().getPath() + "/ajson/america.json"), NativeCityBean.class);
        } else if (fileName.equals("china")) {
            cityBeanList = JSONObject.parseArray(SimulateNetAPI.getOriginalFundData(context, Environment.getExternalStorageDirectory().getPath() + "/ajson/china.json"), NativeCityBean.class);
        }
        // Later code sizes and indexes this list, so it has to be non-null from here on.
        if (cityBeanList == null) {
            cityBeanList = new ArrayList<>();
        }

    }


    private TextView currentPlace;

    /**
     * Needs onCreateView to have run first, because it writes to the label view found there.
     */
    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
        currentPlace.setText("当前选择城市：" + currentCity);
    }

    private String[] letters;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_native_city, container, false);//请使用第三个参数false！！！
        currentPlace = view.findViewById(R.id.tv_currentPlace_nativeFragment);
        currentPlace.setText("当前选择城市：" + currentCity);

        recyclerView = view.findViewById(R.id.rv_nativeFragment);
        letterIndexView = view.findViewById(R.id.li_nativeFragment);
        // One letter per group, in list order, so the position the index reports is also a group
        // position.
        letters = new String[cityBeanList.size()];
        for (int i = 0; i < letters.length; i++) {
            letters[i] = cityBeanList.get(i).getIndex();
        }
        letterIndexView.setLetters(letters);
        letterIndexView.setUpdateListView(new LetterIndexView.UpdateListView() {
            @Override
            public void updateListView(String letter, int position) {
                Log.e("sadsad", position + "");
                // Adapter positions count one header per group plus its children, with no footers,
                // so group k starts at the children of groups 0 to k-1 plus k headers. With groups
                // of 3 and 5 cities, tapping the third letter gives 3 + 5 + 2 = 10.
                int positionInt = 0;
                for (int i = 0; i < position; i++) {
                    positionInt += cityBeanList.get(i).getCitys().size();
                }
                linearLayoutManager.scrollToPositionWithOffset(positionInt + position, 0);
                linearLayoutManager.setStackFromEnd(true);
            }
        });

        sl_natviecityFragment = view.findViewById(R.id.sl_natviecityFragment);
        sl_natviecityFragment.setSticky(true); //设置Header吸顶
        adapter = new ThisAdapter(getActivity(), cityBeanList);

        // The index listener above refers to this layout manager, but it only runs on later taps,
        // by which time the field is set.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);


        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Group and child positions come from the adapter, which draws from this same
                // list, so they index cityBeanList directly.
                currentCity = cityBeanList.get(groupPosition).getCitys().get(childPosition).getCity();
                currentPlace.setText("当前选择城市：" + currentCity);
                onSelectCityListener.onSelectCityListener(currentCity, cityBeanList.get(groupPosition).getCitys().get(childPosition).getId());
            }
        });

        return view;
    }

    /**
     * Maps each NativeCityBean to a group with one header and its cities as children, with no
     * footers. The integer view types pick the layouts: 222 and 333 for headers, 444 and 555 for
     * children.
     */
    public static class ThisAdapter extends GroupedRecyclerViewAdapter {
        private List<NativeCityBean> list;

        public ThisAdapter(Context context, List<NativeCityBean> list) {
            super(context);
            this.list = list;
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return list.get(groupPosition).getCitys().size();
        }

        //每组最后一个城市使用单独的布局
        @Override
        public int getChildViewType(int groupPosition, int childPosition) {
            if (childPosition == list.get(groupPosition).getCitys().size() - 1) {
                return 555;
            }
            return 444;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            // Only headers after the first get their index text; the first group's header uses its
            // own layout and shows what that layout draws.
            if (getHeaderViewType(groupPosition) == 333) {
                holder.setText(R.id.tv_index_native_adapter, list.get(groupPosition).getIndex());
            }
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            // Type 555 is the last city in its group, whose layout holds a different TextView id.
            if (getChildViewType(groupPosition, childPosition) == 444) {
                ((TextView) holder.get(R.id.city_child0_native_adapter))
                        .setText(list.get(groupPosition).getCitys().get(childPosition).getCity());
            } else {
                ((TextView) holder.get(R.id.city_child1_native_adapter))
                        .setText(list.get(groupPosition).getCitys().get(childPosition).getCity());
            }
        }

        @Override
        public int getChildLayout(int viewType) {
            if (viewType == 444) {
                return R.layout.adapter_child0_native;
            }
            if (viewType == 555) {
                return R.layout.adapter_child1_native;
            }
            return 0;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            if (viewType == 222) {
                return R.layout.adapter_header0_native;
            }
            if (viewType == 333) {
                return R.layout.adapter_header1_native;
            }
            return 0;
        }

        //第一组使用单独的Header布局
        @Override
        public int getHeaderViewType(int groupPosition) {
            if (groupPosition == 0) {
                return 222;
            }
            return 333;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            // Every group has a header, which the position sum in the letter index listener relies
            // on.
            return true;
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        }
    }

}
