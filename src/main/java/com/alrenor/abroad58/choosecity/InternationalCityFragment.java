/*
 * Shows one tab of the city picker: international cities grouped by country, read from a JSON file
 * on external storage. onAttach parses the file into countries and their areas. onCreateView
 * builds a three-column grouped grid for one country's areas, each area with a header and its
 * cities, plus a country index bar that switches which country is shown. Tapping a city updates
 * the label and reports the city's name and id through the listener supplied by CityListActivity.
 * currentSuoyin tracks the shown country so that a tap maps back to the right data.
 */
package com.alrenor.abroad58.choosecity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.alrenor.abroad58.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class InternationalCityFragment extends Fragment {
    private RecyclerView rc_InternationCityFragment;
    private SpaceOfCountryView sc_suoyin_InternationCityFragment;
    private List<InternationalCityBean> internationalCityBeanList;
    private List<InternationalCityBean.AreasBean> areasBeanList;
    private ThisAdapter adapter;
    private TextView tv_currentPlace_InternationCityFragment;
    private String currentCity;
    private CityListActivity.OnSelectCityListener onSelectCityListener;
    /**
     * Index of the country whose areas the adapter shows; the index bar's callback sets it and
     * child clicks read it, so the two must stay in step.
     */
    private int currentSuoyin=0;//当前index

    public void setOnSelectCityListener(CityListActivity.OnSelectCityListener onSelectCityListener) {
        this.onSelectCityListener = onSelectCityListener;
    }

    /**
     * Only the file name and current city go into the arguments; the listener is held in a field,
     * so CityListActivity builds these fragments anew rather than let the system recreate them.
     */
    public static InternationalCityFragment getInstance(String intenationCityJsonFileName, String currentCity, CityListActivity.OnSelectCityListener onSelectCityListener) {
        InternationalCityFragment internationalCityFragment = new InternationalCityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fileName", intenationCityJsonFileName);
        bundle.putString("currentCity", currentCity);
        internationalCityFragment.setArguments(bundle);
        internationalCityFragment.setOnSelectCityListener(onSelectCityListener);
        return internationalCityFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the arguments set by getInstance; a fragment created any other way has null
        // arguments and fails here.
        currentCity = getArguments().getString("currentCity");
        // Loaded during attach, so the data is ready before onCreateView reads it.
        String jsonString = SimulateNetAPI.getOriginalFundData(context, Environment.getExternalStorageDirectory().getPath() + "/ajson/abroad.json");//获取国际的城市列表
        internationalCityBeanList = JSONObject.parseArray(jsonString, InternationalCityBean.class);
        // A null parse result falls back to an empty list, so the loops and isEmpty checks that
        // follow run over no data instead of failing.
        if (internationalCityBeanList == null) {//文件还未下载
            internationalCityBeanList = new ArrayList<>();
        }
        areasBeanList = new LinkedList<>();
        // Flattens every country's areas into one list in file order; each country needs a
        // non-null areas list, or getAreas().size() fails.
        for (int i = 0; i < internationalCityBeanList.size(); i++) {//添加所有地区list
            InternationalCityBean internationalCityBean = internationalCityBeanList.get(i);
            for (int j = 0; j < internationalCityBean.getAreas().size(); j++) {//获取地区list
                areasBeanList.add(internationalCityBean.getAreas().get(j));
            }
        }
    }

    /**
     * Requires onCreateView to have run, since it writes straight to the label; CityListActivity
     * keeps all pages alive for this.
     */
    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
        tv_currentPlace_InternationCityFragment.setText("当前选择城市：" + currentCity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_internationalcity, container, false);
        tv_currentPlace_InternationCityFragment = (TextView) view.findViewById(R.id.tv_currentPlace_InternationCityFragment);
        tv_currentPlace_InternationCityFragment.setText("当前选择城市：" + currentCity);
        sc_suoyin_InternationCityFragment = (SpaceOfCountryView) view.findViewById(R.id.sc_suoyin_InternationCityFragment);
        rc_InternationCityFragment = (RecyclerView) view.findViewById(R.id.rc_InternationCityFragment);
        adapter = new ThisAdapter(getContext());
        // Lays children out three per row; the adapter is passed so the manager can tell headers
        // from children.
        final GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getContext(), 3, adapter);
        rc_InternationCityFragment.setLayoutManager(layoutManager);
        rc_InternationCityFragment.setAdapter(adapter);
        // Opens on the first country; an empty country list leaves the adapter empty.
        if (!internationalCityBeanList.isEmpty()) {
            adapter.setList(internationalCityBeanList.get(0).getAreas());
        }
        List<String> suoyinList = new ArrayList<>();
        for (int i = 0; i < internationalCityBeanList.size(); i++) {
            suoyinList.add(internationalCityBeanList.get(i).getName());
        }
        sc_suoyin_InternationCityFragment.bindData(suoyinList);
        sc_suoyin_InternationCityFragment.setOnClickItemListener(new SpaceOfCountryView.OnClickItemListener() {
            @Override
            public void onClickItemListener(int index) {//索引回调
                // Swaps the adapter to the tapped country's areas; the index is the position in
                // suoyinList, which follows internationalCityBeanList order.
                adapter.setList(internationalCityBeanList.get(index).getAreas());
                currentSuoyin=index;
            }
        });
        rc_InternationCityFragment.addItemDecoration(new SpacesItemDecoration(30));
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // groupPosition and childPosition index into the shown country's areas, so
                // currentSuoyin must name that country. For example, after index 2 is tapped,
                // group 0 child 1 is the second city of that country's first area.
                InternationalCityBean internationalCityBean = internationalCityBeanList.get(currentSuoyin);//当前所在
                currentCity=internationalCityBean.getAreas().get(groupPosition).getCitys().get(childPosition).getCity();
                tv_currentPlace_InternationCityFragment.setText("当前选择城市：" + currentCity);
                // Reports the city's id as the code argument; the listener must already be set,
                // which getInstance does.
                onSelectCityListener.onSelectCityListener(currentCity,internationalCityBean.getAreas().get(groupPosition).getCitys().get(childPosition).getId());
            }
        });

        return view;
    }

    /**
     * Groups are areas and children are their cities; each group shows a header with the area's
     * index text and has no footer.
     */
    public static class ThisAdapter extends GroupedRecyclerViewAdapter {
        private List<InternationalCityBean.AreasBean> list;

        public ThisAdapter(Context context) {
            super(context);
            list = new ArrayList<>();
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        /**
         * Keeps the caller's list by reference rather than copying it, then refreshes the whole
         * grid.
         */
        public void setList(List<InternationalCityBean.AreasBean> list) {
            this.list = list;
            notifyDataChanged();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each area needs a non-null city list.
            return list.get(groupPosition).getCitys().size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.adapter_head_internationalfragment;
        }

        @Override
        public int getFooterLayout(int viewType) {
            // Never used, because hasFooter returns false for every group.
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.adapter_child_internationalfragment;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            holder.setText(R.id.tv_name_head_internationCityFragment, list.get(groupPosition).getIndex());
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            holder.setText(R.id.tv_cicyname_child_internationfragment, list.get(groupPosition).getCitys().get(childPosition).getCity());
        }
    }
}
