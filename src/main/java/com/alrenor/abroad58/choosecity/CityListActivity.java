/*
 * Hosts a three-tab city picker: two NativeCityFragment pages and one InternationalCityFragment
 * page in a ViewPager linked to a TabLayout. The starting city, its code and an optional
 * methodName arrive in the launching Intent. All three pages share one OnSelectCityListener. When
 * a city is picked, the listener records the choice, pushes the name to every page, posts an
 * EventBus event and closes the activity.
 */
package com.alrenor.abroad58.choosecity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrenor.abroad58.R;
import com.alrenor.abroad58.eventbusbean.ChooseCityBusBean;
import com.alrenor.abroad58.eventbusbean.HChooseCityBusBean;
import com.alrenor.abroad58.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityListActivity extends AppCompatActivity {
    /**
     * Hold the latest choice; they start from the Intent and the listener overwrites them on each
     * pick.
     */
    private String currentCity, code;
    public static final String CITY = "city", CITY_CODE = "code";//intent key
    private TabLayout tb_cityListActivity;
    private ViewPager vp_cityListActivity;
    private ImageView iv_close_cityListActivity;
    private List<Fragment> fragmentList;
    /**
     * Decides which event a pick posts: HChooseCityBusBean when it is non-empty, otherwise
     * ChooseCityBusBean.
     */
    private String methodName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The tabs' fragments are built below with their listener, so none is restored from the
        // saved state, where they would come back without it.
        super.onCreate(null);
        setContentView(R.layout.activity_citylist);
        Intent intent = getIntent();
        currentCity = intent.getStringExtra(CITY);
        code = intent.getStringExtra(CITY_CODE);
        methodName=intent.getStringExtra("methodName");

        iv_close_cityListActivity = (ImageView) findViewById(R.id.iv_close_cityListActivity);
        iv_close_cityListActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityListActivity.this.finish();
            }
        });

        tb_cityListActivity = (TabLayout) findViewById(R.id.tb_cityListActivity);
        vp_cityListActivity = (ViewPager) findViewById(R.id.vp_cityListActivity);
        fragmentList = new ArrayList<>();
        OnSelectCityListener onSelectCityListener = new OnSelectCityListener() {
            @Override
            public void onSelectCityListener(String curCity, String code) {
                currentCity = curCity;
                CityListActivity.this.code = code;
                notifyCity(currentCity);
                // Both branches post with status "1" and then finish; only the HChooseCityBusBean
                // variant carries methodName back to its receivers.
                if(!TextUtils.isEmpty(methodName)){
                    HChooseCityBusBean hChooseCityBusBean=new HChooseCityBusBean("1",currentCity,code,methodName);
                    EventBus.getDefault().post(hChooseCityBusBean);
                    CityListActivity.this.finish();
                }else{
                    ChooseCityBusBean chooseCityBusBean=new ChooseCityBusBean("1",currentCity,code);
                    EventBus.getDefault().post(chooseCityBusBean);
                    CityListActivity.this.finish();
                }
            }
        };
        // This order must match notifyCity's casts by index (0 and 1 native, 2 international) and
        // the adapter's three titles.
        fragmentList.add(NativeCityFragment.getInstance("america", currentCity, onSelectCityListener));
        fragmentList.add(NativeCityFragment.getInstance("china", currentCity, onSelectCityListener));
        fragmentList.add(InternationalCityFragment.getInstance("abroad", currentCity, onSelectCityListener));
        ThisAdaptere thisAdaptere = new ThisAdaptere(getSupportFragmentManager(), fragmentList);
        vp_cityListActivity.setAdapter(thisAdaptere);
        tb_cityListActivity.setupWithViewPager(vp_cityListActivity);
        // With three pages and a limit of two, every page stays within range of any current page,
        // so each keeps its views for notifyCity to update.
        vp_cityListActivity.setOffscreenPageLimit(2);
        Utils.setTabLine(tb_cityListActivity, 70, 70);
    }


    /**
     * Casts by position, so fragmentList must keep its order: two NativeCityFragment pages
     * followed by one InternationalCityFragment.
     */
    private void notifyCity(String city) {//更新所有fragment当前城市
        ((NativeCityFragment) fragmentList.get(0)).setCurrentCity(city);
        ((NativeCityFragment) fragmentList.get(1)).setCurrentCity(city);
        ((InternationalCityFragment) fragmentList.get(2)).setCurrentCity(city);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Serves fragments from the shared list and titles from a fixed three-entry list, so a list of
     * more than three fragments would make getPageTitle throw IndexOutOfBoundsException.
     */
    public static class ThisAdaptere extends FragmentPagerAdapter {
        private List<Fragment> list;
        private List<String> title;

        public ThisAdaptere(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
            title = new ArrayList<>();
            // Titles pair by position with the fragmentList entries.
            title.add("国内");
            title.add("中国");
            title.add("国际");
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    /**
     * A page calls this with the picked city's name and its code; the activity's implementation
     * posts the result and finishes.
     */
    public interface OnSelectCityListener {//选择城市时，当前页面回调监听
        public void onSelectCityListener(String curCity, String cityCode);
    }
}
