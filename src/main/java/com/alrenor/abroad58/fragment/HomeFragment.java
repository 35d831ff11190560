/*
 * Runs a home screen that shows the browsed city, its weather, a banner carousel, a two-page pager
 * and a paged list of recommendations, and keeps three city JSON files on external storage
 * current. On view creation it checks the file versions and the stored login token, builds the
 * views, then settles the city: a city code saved in BaseSp loads weather, recommendations and
 * banner at once, otherwise the server's default city is fetched. The device location, when one is
 * available, is sent to the weather service, and if it names another city than the one browsed, a
 * dialog offers to switch. The fields city and cityCode, mirrored into BaseSp, are the state that
 * the loaders read, and list is the adapter's own data, always filled by appending. City changes
 * also arrive over EventBus, and the callbacks that write to views first check that the view still
 * exists.
 */
package com.alrenor.abroad58.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.alrenor.abroad58.R;
import com.alrenor.abroad58.activity.AdDetailActivity;
import com.alrenor.abroad58.activity.PushDetailActivity;
import com.alrenor.abroad58.activity.SearchActivity;
import com.alrenor.abroad58.adapter.HomeItemPageAdapter;
import com.alrenor.abroad58.adapter.HomerecAdapter;
import com.alrenor.abroad58.api.Constant;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.api.DownloadListener;
import com.alrenor.abroad58.api.HomeApiService;
import com.alrenor.abroad58.api.LoginApiService;
import com.alrenor.abroad58.bean.BannerBean;
import com.alrenor.abroad58.bean.BaseCityBean;
import com.alrenor.abroad58.bean.CheckTokenBean;
import com.alrenor.abroad58.bean.HomeRecoItemBean;
import com.alrenor.abroad58.bean.HomeRecommentBean;
import com.alrenor.abroad58.bean.JsonVersionBean;
import com.alrenor.abroad58.bean.WeatherBean;
import com.alrenor.abroad58.choosecity.CityListActivity;
import com.alrenor.abroad58.eventbusbean.ChooseCityBusBean;
import com.alrenor.abroad58.eventbusbean.InitLocaBusBean;
import com.alrenor.abroad58.holder.CustomViewHolder;
import com.alrenor.abroad58.utils.BaseSp;
import com.alrenor.abroad58.utils.DownloadUtil;
import com.alrenor.abroad58.utils.GlideLoader;
import com.alrenor.abroad58.utils.ToastUtil;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeFragment extends Fragment {


    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.iv_weather)
    ImageView ivWeather;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.ll_weather)
    LinearLayout llWeather;
    @BindView(R.id.ll_home_search)
    LinearLayout llHomeSearch;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    /**
     * Holds the ButterKnife binding made in onCreateView; the bound view fields are only valid
     * until onDestroyView unbinds it.
     */
    Unbinder unbinder;
    @BindView(R.id.vp_home)
    ViewPager vpHome;
    @BindView(R.id.banner_home)
    Banner bannerHome;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.home_refresh)
    SmartRefreshLayout homeRefresh;
    private HomerecAdapter homerecAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The same instance is handed to homerecAdapter, so clearing or appending here and then
     * notifying the adapter is how the list on screen changes; the item click handler reads items
     * from it by position.
     */
    private List<HomeRecoItemBean> list = new ArrayList<>();

    /**
     * Gets one ImageView per imgArray entry in initView.
     */
    private List<ImageView> mImgList;//每张图片对应的ImageView列表
    /**
     * Index of the selected pager page; the cursor dot with the same index is the highlighted one.
     */
    private int mCurrentIndex = 0;
    /**
     * Its length sets how many cursor dots initView adds: two entries, two dots, matching the two
     * fragments given to the pager.
     */
    private int[] imgArray = { // 图片数组，相当于数据源
            R.drawable.page, R.drawable.page_on,
    };
    private static final int REQUEST_SELECT_CITY_CODE = 2;
    /**
     * Code of the city being browsed. initRecomment, loadMoreRec and initBanner read this field
     * rather than take an argument, so it must be set before they are called; it stays empty until
     * filled from BaseSp, the default city, the location lookup or the city picker.
     */
    private String cityCode = "";
    /**
     * Both defaults are filled by getDefCity and only become the browsed city when nothing else
     * was chosen.
     */
    private String defaultcityCode = "";
    private String defaultcity = "";
    /**
     * City name and code returned by the location-based weather lookup; initDialog compares the
     * name with city to decide whether to offer a switch.
     */
    private String weathercity = "";
    private String weathercityCode = "";

    /**
     * Set by setWeather on the first lookup; after that the location listener no longer starts
     * lookups, while the last-known-location path in initLocation does not check it.
     */
    boolean isGetLocation = false;
    private String city = "";

    /**
     * Zero-based page of recommendations most recently loaded; reset to 0 by a refresh and
     * advanced by load-more.
     */
    private int currentPage = 0;
    /**
     * Request code for the system location settings screen; onActivityResult matches it to restart
     * the location lookup.
     */
    private int GPS_REQUEST_CODE = 10;
    /**
     * Counts how many of the three city JSON files (america, china, abroad) are known to be on
     * disk. The city picker opens only when this reaches exactly 3. A failed download never
     * increments it, so the picker stays blocked until a later launch finds the file. Each
     * version check counts again from 0.
     */
    private int downloadCount = 0;
    /** The location listener that initLocation registered, removed again in onDestroyView. */
    private LocationListener locationListener;

    public HomeFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come first, since initView and every network callback below write to the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the two onMessageEvent subscribers
        // only run while the view exists.
        EventBus.getDefault().register(this);




        getJsonVersion();
        checkToken();

        // Creates homerecAdapter and the refresh listeners before any loader is started, because
        // the loaders' callbacks notify that adapter and close the refresh layout.
        initView();

        // BaseSp keeps the last browsed city across launches; empty strings here mean no city was
        // ever chosen.
        city = BaseSp.getInstance().getCurrentLocation();
        cityCode = BaseSp.getInstance().getCityCode();

        // Only the GPS provider is tested here; when it is off the user is asked first, and
        // returning from the settings screen restarts the lookup through onActivityResult.
        if (checkGPSIsOpen()) {
            initLocation();
        } else {
            initToGPS();
        }

        // With a saved code the page fills right away; without one, getDefCity and the location
        // answer race, and whichever arrives first while no code is set supplies the city.
        if (!TextUtils.isEmpty(cityCode)) {
            tvLocation.setText(city);
            getWeather(cityCode);
            initRecomment();
            initBanner();
        } else {
            getDefCity();//默认定位
        }


        return view;
    }

    /**
     * For each of america, china and abroad, the file is downloaded when the server version is
     * newer than the one stored in BaseSp or when the file is missing; a file that is current and
     * present counts toward downloadCount at once. Other types in the answer are ignored.
     */
    private void getJsonVersion() {
        downloadCount = 0;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HomeApiService apiService = retrofit.create(HomeApiService.class);
        Call<ArrayList<JsonVersionBean>> call = apiService.getJsonVersion();
        call.enqueue(new Callback<ArrayList<JsonVersionBean>>() {
            @Override
            public void onResponse(Call<ArrayList<JsonVersionBean>> call, Response<ArrayList<JsonVersionBean>> response) {
                // A null body, like a failed call, leaves downloadCount at 0 for this check, so
                // the city picker stays closed.
                ArrayList<JsonVersionBean> list = response.body();
                if (list == null) {
                    return;
                }
                // A type listed twice is handled twice and can push the count past 3, which also
                // keeps the picker closed since onViewClicked wants exactly 3.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getJsonType().equals("america")) {
                        // Example: stored version 3 and server version 4 start a download; stored
                        // 4 and server 4 with the file present count as one at once.
                        if (BaseSp.getInstance().getAmericaVersion() < list.get(i).getVersion()) {
                            downloadJson("america");
                        } else {
                            //判断americajson是否下载成功
                            String filePath = Environment.getExternalStorageDirectory()
                                    .getPath() + "/ajson/america.json";
                            File file = new File(filePath);
                            if (!file.exists()) {
                                downloadJson("america");
                            } else {
                                downloadCount++;
                            }
                        }
                        // The new version is stored before the download finishes, so if that
                        // download fails the next check finds equal versions and relies on the
                        // file-exists test to fetch it again.
                        BaseSp.getInstance().setAmericaVersion(list.get(i).getVersion());
                    } else if (list.get(i).getJsonType().equals("china")) {

                        if (BaseSp.getInstance().getChinaVersion() < list.get(i).getVersion()) {
                            downloadJson("china");
                        } else {
                            String filePath = Environment.getExternalStorageDirectory()
                                    .getPath() + "/ajson/china.json";
                            File file = new File(filePath);
                            if (!file.exists()) {
                                downloadJson("china");
                            } else {
                                downloadCount++;
                            }
                        }
                        BaseSp.getInstance().setChinaVersion(list.get(i).getVersion());
                    } else if (list.get(i).getJsonType().equals("abroad")) {

                        if (BaseSp.getInstance().getAbroadVersion() < list.get(i).getVersion()) {
                            downloadJson("abroad");
                        } else {
                            String filePath = Environment.getExternalStorageDirectory()
                                    .getPath() + "/ajson/abroad.json";
                            File file = new File(filePath);
                            if (!file.exists()) {
                                downloadJson("abroad");
                            } else {
                                downloadCount++;
                            }
                        }
                        BaseSp.getInstance().setAbroadVersion(list.get(i).getVersion());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<JsonVersionBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Maps a type to its relative download endpoint and its file under /ajson on external storage;
     * an unknown type keeps the america values set in the first lines.
     */
    private void downloadJson(String jsonType) {
        String url = "city/download/america";
        String savePath = Environment.getExternalStorageDirectory()
                .getPath() + "/ajson/america.json";
        if (jsonType.equals("america")) {
            url = "city/download/america";
            savePath = Environment.getExternalStorageDirectory()
                    .getPath() + "/ajson/america.json";
        } else if (jsonType.equals("china")) {
            url = "city/download/china";
            savePath = Environment.getExternalStorageDirectory()
                    .getPath() + "/ajson/china.json";
        } else if (jsonType.equals("abroad")) {
            url = "city/download/abroad";
            savePath = Environment.getExternalStorageDirectory()
                    .getPath() + "/ajson/abroad.json";
        }
        // Only onFinish changes state: a finished download adds one to downloadCount, and a
        // failure is just logged.
        DownloadUtil.download(url, savePath, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {

            }

            @Override
            public void onFinish(String localPath) {
                // With three types the count reaches 3 only when each file was either found
                // current on disk or downloaded in this round.
                downloadCount++;
                Log.i("aaa下载成功",""+localPath);
            }

            @Override
            public void onFail(String errMsg) {
                Log.i("aaa",""+errMsg);
            }
        });
    }

    /**
     * Asks whether to turn GPS on. The positive button opens the system location settings with
     * GPS_REQUEST_CODE so the lookup can restart on return; the negative button only closes,
     * leaving the page on the saved or default city.
     */
    private void initToGPS() {
        MyAlertDialog myAlertDialog = new MyAlertDialog(getContext())
                .builder()
                .setTitle("温馨提示")
                .setMsg("您当前未打开GPS，是否开启？")
                .setPositiveButton("去开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, GPS_REQUEST_CODE);
                    }
                })
                .setNegativeButton("暂不开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        myAlertDialog.show();

    }

    /**
     * Offers to switch only when the location city differs from the browsed one and a city is
     * browsed at all; with city empty, setWeather fills the page from the location directly
     * instead.
     */
    private void initDialog() {
        if (!weathercity.equals(city)) {
            if (!TextUtils.isEmpty(city)) {
                MyAlertDialog myAlertDialog = new MyAlertDialog(getContext())
                        .builder()
                        .setTitle("温馨提示")
                        .setMsg("您当前浏览的城市是" + city + ",当前定位城市是" + weathercity + ",是否切换？")
                        .setPositiveButton("立即切换", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //切换定位
                                //更新天气
                                tvLocation.setText(weathercity);
                                // The new code is passed as an argument here, while the field is
                                // updated only on the next lines.
                                getWeather(weathercityCode);
                                //更换citycode
                                cityCode = weathercityCode;
                                city = weathercity;
                                // Saved so the next launch starts on the switched city.
                                BaseSp.getInstance().setCitycode(cityCode);
                                BaseSp.getInstance().setCurrentLocation(city);
                                //刷新推荐
                                list.clear();
                                initRecomment();
                                initBanner();
                            }
                        })
                        .setNegativeButton("暂不切换", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                myAlertDialog.show();
            }


        }
    }

    /**
     * Always records the server's default city, but applies it only when no city is browsed and
     * none is saved.
     */
    private void getDefCity() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        HomeApiService defCity = retrofit.create(HomeApiService.class);
        Call<BaseCityBean> call = defCity.getDefCity();
        call.enqueue(new Callback<BaseCityBean>() {
            @Override
            public void onResponse(Call<BaseCityBean> call, Response<BaseCityBean> response) {
                // Answers that arrive after onDestroyView find no views to fill.
                if (getView() == null) {
                    return;
                }
                BaseCityBean defCityBean = response.body();
                if (defCityBean != null && defCityBean.getData() != null) {
                    Log.i("aaa", "onResponse: " + defCityBean.getData().getCityId() + defCityBean.getData().getCityCn());
                    defaultcity = defCityBean.getData().getCityCn();
                    defaultcityCode = defCityBean.getData().getCityId();

                    // setWeather saves its city to BaseSp without setting the city field, so the
                    // second test is what stops the default from overwriting a location answer
                    // that came first.
                    if (TextUtils.isEmpty(city) && TextUtils.isEmpty(BaseSp.getInstance().getCurrentLocation())) {
                        tvLocation.setText(defaultcity);
                        BaseSp.getInstance().setCurrentLocation(defaultcity);
                        BaseSp.getInstance().setCitycode(defaultcityCode);

                        // The code goes in as an argument; the fields are set only below, and
                        // initBanner and initRecomment run after that because they read cityCode.
                        getWeather(defaultcityCode);


                        city = defaultcity;
                        cityCode = defaultcityCode;

                        initBanner();
                        initRecomment();
                    }


                } else {
                    ToastUtil.showToast(getContext(), "网络异常");
                }
            }

            @Override
            public void onFailure(Call<BaseCityBean> call, Throwable t) {

            }
        });

    }

    /**
     * Shows temperature and condition text for the given city code, for example a temperature of
     * 21 and a condition of Cloudy become "21℃ Cloudy", and loads the icon; the city fields are
     * left alone.
     */
    private void getWeather(String citycode) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HomeApiService apiService = retrofit.create(HomeApiService.class);
        Call<WeatherBean> call = apiService.getWeather(citycode);
        call.enqueue(new Callback<WeatherBean>() {
            @Override
            public void onResponse(Call<WeatherBean> call, Response<WeatherBean> response) {
                if (getView() == null) {
                    return;
                }
                WeatherBean body = response.body();
                if (body != null) {
                    Log.i("aaa", "onResponse: " + body.getData().toString());
                    tvWeather.setText(body.getData().getTmp() + "℃ " + body.getData().getCondTxt());
                    GlideLoader glideLoader = new GlideLoader();
                    glideLoader.loadImage(ivWeather, body.getData().getIcon());
                } else {
                    ToastUtil.showToast(getContext(), "网络异常");
                }

            }

            @Override
            public void onFailure(Call<WeatherBean> call, Throwable t) {

            }
        });
    }

    /**
     * Validates the stored login token with the server; with no token stored no request is made.
     */
    private void checkToken() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String token = BaseSp.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        LoginApiService apiService = retrofit.create(LoginApiService.class);
        Call<CheckTokenBean> call = apiService.checkToken(token);
        call.enqueue(new Callback<CheckTokenBean>() {
            @Override
            public void onResponse(Call<CheckTokenBean> call, Response<CheckTokenBean> response) {
                CheckTokenBean body = response.body();
                if (body != null) {

                    // A false data flag clears the stored user info and asks the user to log in;
                    // true leaves everything as it is.
                    if (!body.isData()){
                        //需要重新登录
                        ToastUtil.showToast(getContext(),"请登录！");
                        BaseSp.getInstance().clearUserInfo();
                    }
                } else {
                    ToastUtil.showToast(getContext(), "网络异常");
                }
            }

            @Override
            public void onFailure(Call<CheckTokenBean> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the cursor dots, the pager with its two child fragments, the recommendation list with
     * its click handler, and the pull-to-refresh and load-more listeners.
     */
    private void initView() {

        Log.i("aaa login", BaseSp.getInstance().getLoginInfo());

        mImgList = new ArrayList<>();
        ImageView itemImg;
        ImageView imgCursor;
        // Example with two images: i = 0 gets page_on and no margin, i = 1 gets page and a 25 px
        // left margin.
        for (int i = 0; i < imgArray.length; i++) {
            itemImg = new ImageView(getContext());
            itemImg.setImageResource(imgArray[i]);
            mImgList.add(itemImg);

            // 下面是底部游标的初始化
            imgCursor = new ImageView(getContext());
            if (i == mCurrentIndex) { // 初始时，第一个游标处于选中状态，其余游标都是未选中状态
                imgCursor.setImageResource(R.drawable.page_on);
            } else {
                imgCursor.setImageResource(R.drawable.page);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.leftMargin = 25; // 第一个游标不需要左边距，其余的都需要留出间距
            }
            imgCursor.setLayoutParams(params);
            llContainer.addView(imgCursor);
        }


        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeItemoneFragment());
        fragmentList.add(new HomeItemtwoFragment());

        // The child fragment manager is used because the pager pages are nested inside this
        // fragment.
        HomeItemPageAdapter adapter = new HomeItemPageAdapter(getChildFragmentManager(), getContext(), fragmentList);
        vpHome.setAdapter(adapter);
        vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                for (int index = 0; index < llContainer.getChildCount(); index++) {
                    ImageView view = (ImageView) llContainer.getChildAt(index); // 取出某个子View

                    if (index == position) { // 当位置相同时，代表选中了
                        view.setImageResource(R.drawable.page_on);
                    } else {
                        view.setImageResource(R.drawable.page);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHome.setLayoutManager(layoutManager);
        homerecAdapter = new HomerecAdapter(R.layout.item_home_typeone, list);
        rvHome.setAdapter(homerecAdapter);

        // setEmptyView with a layout id inflates against the bound RecyclerView, so the bind has
        // to come first; the empty layout shows whenever list is empty.
        homerecAdapter.bindToRecyclerView(rvHome);
        homerecAdapter.setEmptyView(R.layout.item_empty);

        //item点击事件
        homerecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Passes the clicked item's title, link, share text and picture, plus a fixed
                // share type, to the detail screen.
                Intent intent = new Intent(getContext(), PushDetailActivity.class);
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("url", list.get(position).getJumpUrl());
                intent.putExtra("type", Constant.SHARETYPE);
                intent.putExtra("shareDesc",list.get(position).getShareDescNote());
                intent.putExtra("shareThumbImageUrl",list.get(position).getPicUrl());
                startActivity(intent);
            }
        });

        homeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                // Resets paging and empties list because initRecomment appends; the refresh
                // indicator is closed in initRecomment's callback.
                currentPage = 0;
                list.clear();
                initBanner();
                initRecomment();

            }
        });

        homeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //继续请求接口加载下一页数据
                loadMoreRec();
            }
        });


    }

    /**
     * Always requests page 0 with 10 items and appends the result. Callers clear the list first
     * when they want a fresh list. Whatever the answer, the list is redrawn and the refresh
     * indicator closed.
     */
    private void initRecomment() {
        currentPage = 0;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HomeApiService homeRec = retrofit.create(HomeApiService.class);
        // Example: a cityCode of "X" asks for page 0 of X with 10 items per page, the same size
        // loadMoreRec uses.
        Call<HomeRecommentBean> call = homeRec.getHomeRec(cityCode, currentPage, 10);//固定请求第一页
        call.enqueue(new Callback<HomeRecommentBean>() {
            @Override
            public void onResponse(Call<HomeRecommentBean> call, Response<HomeRecommentBean> response) {
                if (getView() == null) {
                    return;
                }
                HomeRecommentBean body = response.body();
                if (body != null) {
                    // An empty page adds nothing, and if list is empty too the adapter shows
                    // item_empty.
                    if (body.getData().getList().size() != 0) {
                        list.addAll(body.getData().getList());
                    }
                } else {
                    ToastUtil.showToast(getContext(), "网络异常");
                }
                homerecAdapter.notifyDataSetChanged();
                homeRefresh.finishRefresh();
            }

            @Override
            public void onFailure(Call<HomeRecommentBean> call, Throwable t) {
                if (getView() == null) {
                    return;
                }
                ToastUtil.showToast(getContext(), "网络异常");
                homerecAdapter.notifyDataSetChanged();
                homeRefresh.finishRefresh();
            }
        });
    }


    private void loadMoreRec() {
        // The page is advanced before the request is sent. An empty page or a failed request rolls
        // it back, so the next load-more asks for the same page again.
        currentPage++;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        HomeApiService homeRec = retrofit.create(HomeApiService.class);
        // Example: after two successful load-mores currentPage is 2, so this call sends page 3; if
        // that page comes back empty, currentPage falls back to 2.
        Call<HomeRecommentBean> call = homeRec.getHomeRec(cityCode, currentPage, 10);

        call.enqueue(new Callback<HomeRecommentBean>() {
            @Override
            public void onResponse(Call<HomeRecommentBean> call, Response<HomeRecommentBean> response) {
                if (getView() == null) {
                    return;
                }
                HomeRecommentBean body = response.body();
                if (body != null) {
                    Log.i("aaa", "onResponse: " + body.getData().getList().size());
                    if (body.getData().getList().size() != 0) {
                        list.addAll(body.getData().getList());
                        homerecAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(getContext(), "已无更多数据");
                        currentPage--;
                    }
                } else {
                    ToastUtil.showToast(getContext(), "网络异常");
                    currentPage--;
                }
                // Closes the load-more footer whatever branch ran above; onFailure does the same.
                homeRefresh.finishLoadMore();
            }

            @Override
            public void onFailure(Call<HomeRecommentBean> call, Throwable t) {
                if (getView() == null) {
                    return;
                }
                ToastUtil.showToast(getContext(), "网络异常");
                currentPage--;
                homeRefresh.finishLoadMore();
            }
        });
    }

    /**
     * Loads the banner for the browsed city. Picture URLs are collected in server order, and the
     * click listener indexes the same data list, so banner position i opens item i.
     */
    private void initBanner() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HomeApiService bannerApi = retrofit.create(HomeApiService.class);
        Call<BannerBean> call = bannerApi.getBanner(1, cityCode, 0, 11);
        call.enqueue(new Callback<BannerBean>() {
            @Override
            public void onResponse(Call<BannerBean> call, Response<BannerBean> response) {
                if (getView() == null) {
                    return;
                }
                BannerBean bannerBean = response.body();
                if (bannerBean != null) {
                    Log.i("aaa", "onResponse: " + bannerBean.toString());
                    List<BannerBean.DataBean> data = bannerBean.getData();
                    List<String> imgUrl = new ArrayList<>();

                    for (int i = 0; i < bannerBean.getData().size(); i++) {
                        imgUrl.add(bannerBean.getData().get(i).getPicUrl());
                    }
                    bannerHome.setOnBannerClickListener(new OnBannerClickListener() {
                        @Override
                        public void onBannerClick(int position) {
                            // An item whose jump link is null or empty does nothing when clicked.
                            if (data.get(position).getJumpUrl() == null || TextUtils.isEmpty(data.get(position).getJumpUrl())) {

                            } else {
                                String jumpUrl = data.get(position).getJumpUrl();

                                Log.i("aaa", jumpUrl);
                                Intent intent = new Intent(getContext(), AdDetailActivity.class);
                                intent.putExtra("url", jumpUrl);
                                startActivity(intent);
                            }
                        }
                    });

                    // Each call, from start, refresh or a city change, sets the pages again from
                    // the fresh URL list and restarts autoplay.
                    bannerHome.setAutoPlay(true)
                            .setPages(imgUrl, new HolderCreator<BannerViewHolder>() {
                                @Override
                                public BannerViewHolder createViewHolder() {
                                    return new CustomViewHolder();
                                }
                            })
                            .start();


                } else {
                    ToastUtil.showToast(getContext(), "网络异常");
                }
            }

            @Override
            public void onFailure(Call<BannerBean> call, Throwable t) {

            }
        });
    }


    /**
     * GPS is preferred and the network provider used as fallback; with neither enabled, or with
     * neither fine nor coarse location permission granted, it returns without registering a
     * listener, and no permission is requested here.
     */
    private void initLocation() {
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        String locationProvider = null;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
            Log.i("aaa", "GPS开启了");
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            Log.i("aaa", "NETWORK_PROVIDER开启了");
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            Log.i("aaa", "NETWORK_PROVIDER未开启");
            return;
        }
        //获取Location
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 没有定位权限时直接返回
            return;
        }
        // The last known fix gives an answer before the first update arrives; it is null when the
        // provider has none yet.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            //不为空，显示地理位置经纬度
            setWeather(location);
            Log.i("aaa", "获取位置信息成功");
        } else {
            Log.i("aaa", "获取位置信息失败");
        }
        //监听位置变化，3秒一次，距离1米以上
        locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {

                    // Once any lookup has started, further updates are only logged, so the
                    // listener starts at most one weather request.
                    if (!isGetLocation) {
                        setWeather(location);
                    }
                    Log.i("aaa", "获取位置信息成功");
                } else {
                    Log.i("aaa", "获取位置信息失败");
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        });
    }

    /**
     * Reports only on the GPS provider; a device with just network location enabled still counts
     * as off here.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void setWeather(Location location) {
        // Set before the request so updates that arrive while it is pending do not start another
        // lookup.
        isGetLocation = true;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        Log.i("aaa", "location------>经度为：" + location.getLatitude() + "\n纬度为" + location.getLongitude());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        HomeApiService apiService = retrofit.create(HomeApiService.class);
        // The latitude and longitude overload of the weather call, whose answer also carries the
        // city name and code for that spot.
        Call<WeatherBean> call = apiService.getWeather(latitude, longitude);
        call.enqueue(new Callback<WeatherBean>() {
            @Override
            public void onResponse(Call<WeatherBean> call, Response<WeatherBean> response) {
                if (getView() == null) {
                    return;
                }
                WeatherBean body = response.body();
                if (body != null) {
                    Log.i("aaa", "onResponse: " + body.getData().toString());

                    // Recorded on every answer so initDialog can compare it with the browsed city.
                    weathercity = body.getData().getLocation();
                    weathercityCode = body.getData().getCid();

                    initDialog();

                    //如果city code为空，则首页初始化后应重新加载推荐和banner

                    if (TextUtils.isEmpty(cityCode)) {
                        tvLocation.setText(body.getData().getLocation());
                        tvWeather.setText(body.getData().getTmp() + "℃ " + body.getData().getCondTxt());
                        // Set before initRecomment and initBanner, which read this field.
                        cityCode = body.getData().getCid();

                        //Sp保存当前citycode
                        BaseSp.getInstance().setCitycode(cityCode);
                        BaseSp.getInstance().setCurrentLocation(body.getData().getLocation());


                        GlideLoader glideLoader = new GlideLoader();
                        glideLoader.loadImage(ivWeather, body.getData().getIcon());

                        initRecomment();//刷新推荐
                        initBanner();
                    }
                } else {
                    ToastUtil.showToast(getContext(), "网络异常");
                }
            }

            @Override
            public void onFailure(Call<WeatherBean> call, Throwable t) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the bind, register and location updates started in onCreateView. Without
        // it, later events would reach views that no longer exist.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);//反注册EventBus
        // Null when initLocation returned before registering any listener.
        if (locationListener != null) {
            ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
    }

    /**
     * Acts on a chosen city only for message "1": the code is stored in the field and BaseSp
     * before the list is cleared and reloaded, because the loaders read the field and
     * initRecomment appends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChooseCityBusBean busEvent) {
        if (busEvent.getMessage().equals("1")) {
            tvLocation.setText(busEvent.getCity());
            cityCode = busEvent.getCode();
            Log.i("aaa", cityCode);
            BaseSp.getInstance().setCitycode(cityCode);
            BaseSp.getInstance().setCurrentLocation(busEvent.getCity());

            list.clear();
            initRecomment();
            initBanner();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ConstantUrl.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            HomeApiService apiService = retrofit.create(HomeApiService.class);
            // Fills temperature, condition and icon for the chosen code in the same way as
            // getWeather.
            Call<WeatherBean> call = apiService.getWeather(busEvent.getCode());
            call.enqueue(new Callback<WeatherBean>() {
                @Override
                public void onResponse(Call<WeatherBean> call, Response<WeatherBean> response) {
                    if (getView() == null) {
                        return;
                    }
                    WeatherBean body = response.body();
                    if (body != null) {
                        Log.i("aaa", "onResponse: " + body.getData().getLocation());

                        tvWeather.setText(body.getData().getTmp() + "℃ " + body.getData().getCondTxt());

                        GlideLoader glideLoader = new GlideLoader();
                        glideLoader.loadImage(ivWeather, body.getData().getIcon());
                    } else {
                        ToastUtil.showToast(getContext(), "网络异常");
                    }
                }

                @Override
                public void onFailure(Call<WeatherBean> call, Throwable t) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the GPS settings screen: restart the location lookup.
        if (requestCode == GPS_REQUEST_CODE) {
            // Goes through EventBus, so the restart runs in the MAIN-mode subscriber below; any
            // result code triggers it, and initLocation itself returns early if location is still
            // off.
            EventBus.getDefault().post(new InitLocaBusBean("1"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InitLocaBusBean busEvent) {
        // Only message "1" restarts the location lookup.
        if (busEvent.getMessage().equals("1")) {
            initLocation();
        }
    }


    /**
     * ll_weather is bound to this handler but has no case in the switch, so tapping it does
     * nothing.
     */
    @OnClick({R.id.ll_home_search, R.id.ll_location,R.id.ll_weather})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.ll_location:
                // The city picker opens only after all three city files are known to be on disk;
                // until then a loading message is shown.
                if (downloadCount!=3){
                    ToastUtil.showToast( getContext(),"资源加载中,请稍后...");
                    return;
                }
                Intent intent = new Intent(getContext(), CityListActivity.class);
                // Passes the city name as shown on screen and the browsed city code to the picker.
                intent.putExtra("city",tvLocation.getText().toString());
                intent.putExtra(CityListActivity.CITY_CODE,cityCode);
                startActivityForResult(intent, REQUEST_SELECT_CITY_CODE);
                break;

        }
    }
}
