/*
 * Shortcut screen with a banner carousel and a grid of category tiles. initView reads the stored
 * city code and asks the home API for banner entries. When they arrive, it fills the Banner with
 * their picture URLs and makes each slide open its jump URL in AdDetailActivity. Each tile tap
 * opens PushDetailActivity with a category page URL from ConstantUrl and a title, and the back
 * arrow closes the screen. Network errors and empty replies only show a toast and leave the banner
 * without pages.
 */
package com.alrenor.abroad58.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrenor.abroad58.R;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.api.HomeApiService;
import com.alrenor.abroad58.bean.BannerBean;
import com.alrenor.abroad58.holder.CustomViewHolder;
import com.alrenor.abroad58.utils.BaseSp;
import com.alrenor.abroad58.utils.ToastUtil;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ShortCutActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.banner_shortcut)
    Banner bannerShortcut;
    @BindView(R.id.ll_old)
    LinearLayout llOld;
    @BindView(R.id.ll_food)
    LinearLayout llFood;
    @BindView(R.id.ll_abroad)
    LinearLayout llAbroad;
    @BindView(R.id.ll_edu)
    LinearLayout llEdu;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.ll_life)
    LinearLayout llLife;
    @BindView(R.id.ll_job)
    LinearLayout llJob;
    @BindView(R.id.ll_house)
    LinearLayout llHouse;
    @BindView(R.id.ll_lend)
    LinearLayout llLend;

    /**
     * This initial value is replaced in initView by whatever BaseSp holds, including null or
     * empty, before the banner request is made.
     */
    String cityCode = "US100";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_cut);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        // BaseSp is the same singleton store from which the registration flow reads its city code.
        cityCode = BaseSp.getInstance().getCityCode();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HomeApiService homeApiService = retrofit.create(HomeApiService.class);
        // The request runs asynchronously; Retrofit delivers the callback on the Android main
        // thread, so the callback may touch bannerShortcut directly.
        homeApiService.getBanner(2, cityCode, 0, 11).enqueue(new Callback<BannerBean>() {
            @Override
            public void onResponse(Call<BannerBean> call, Response<BannerBean> response) {
                BannerBean bean = response.body();
                // Retrofit gives a null body for non-success responses; those show the network
                // toast, as a transport failure does in onFailure.
                if (bean != null) {
                    Log.i("aaa", "onResponse: " + bean.toString());
                    // This list is kept as an effectively final local so the click listener below
                    // can capture it, and slide positions index into it.
                    List<BannerBean.DataBean> data = bean.getData();

                    List<String> pictures = new ArrayList<>();

                    // Picture URLs are built in the same order as data, so slide n shows data item
                    // n and the click handler looks up the matching jump URL. Example: three
                    // entries give three slides, and a tap on position 1 reads data.get(1).
                    for (int i = 0; i < bean.getData().size(); i++) {
                        pictures.add(bean.getData().get(i).getPicUrl());
                    }

                    bannerShortcut.setOnBannerClickListener(new OnBannerClickListener() {
                        @Override
                        public void onBannerClick(int position) {
                            // A slide whose jump URL is null or empty ignores taps.
                            if (data.get(position).getJumpUrl() != null && !TextUtils.isEmpty(data.get(position).getJumpUrl())) {
                                String jumpUrl = data.get(position).getJumpUrl();
                                Log.i("aaa", jumpUrl);
                                Intent intent = new Intent(getApplicationContext(), AdDetailActivity.class);
                                intent.putExtra("url", jumpUrl);
                                startActivity(intent);
                            }
                        }
                    });

                    // Pages are set before start(). Autoplay rotates the slides, and each one is
                    // rendered by a new CustomViewHolder from the creator.
                    bannerShortcut.setAutoPlay(true)
                            .setPages(pictures, new HolderCreator<BannerViewHolder>() {
                                @Override
                                public BannerViewHolder createViewHolder() {
                                    return new CustomViewHolder();
                                }
                            })
                            .start();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "网络异常");
                }
            }

            @Override
            public void onFailure(Call<BannerBean> call, Throwable t) {
                // Transport errors and replies that cannot be converted end up here, and the
                // banner is left with no pages.
                ToastUtil.showToast(getApplicationContext(), "网络异常");
            }
        });
    }


    /**
     * One handler serves the back arrow and all eleven tiles, telling them apart by view id.
     */
    @OnClick({R.id.ll_friend, R.id.ll_brand, R.id.ll_old, R.id.ll_food, R.id.ll_abroad, R.id.ll_edu, R.id.ll_car, R.id.ll_life, R.id.ll_job, R.id.ll_house, R.id.ll_lend, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Each tile case follows the same pattern: PushDetailActivity receives a "url" extra
            // from one ConstantUrl field and a fixed Chinese "title" extra. This activity stays
            // open underneath.
            case R.id.ll_friend:
                Intent f = new Intent(ShortCutActivity.this, PushDetailActivity.class);
                f.putExtra("url", ConstantUrl.publish_friend);
                f.putExtra("title", "相亲交友");
                startActivity(f);
                break;
            case R.id.ll_brand:
                Intent b = new Intent(ShortCutActivity.this, PushDetailActivity.class);
                b.putExtra("url", ConstantUrl.publish_join);
                b.putExtra("title", "加盟代理");
                startActivity(b);
                break;
            case R.id.ll_old:
                Intent o = new Intent(ShortCutActivity.this, PushDetailActivity.class);
                o.putExtra("url", ConstantUrl.publish_old);
                o.putExtra("title", "二手闲置");
                startActivity(o);
                break;
            case R.id.ll_food:
                Intent food = new Intent(ShortCutActivity.this, PushDetailActivity.class);
                food.putExtra("url", ConstantUrl.publish_food);
                food.putExtra("title", "美食外卖");
                startActivity(food);
                break;
            case R.id.ll_abroad:
                Intent abroad = new Intent(ShortCutActivity.this, PushDetailActivity.class);
                abroad.putExtra("url", ConstantUrl.publish_abroad);
                abroad.putExtra("title", "移民留学");
                startActivity(abroad);
                break;
            case R.id.ll_edu:
                Intent e = new Intent(ShortCutActivity.this, PushDetailActivity.class);
                e.putExtra("url", ConstantUrl.publish_education);
                e.putExtra("title", "教育培训");
                startActivity(e);
                break;
            case R.id.ll_car:
                Intent car = new Intent(ShortCutActivity.this, PushDetailActivity.class);
                car.putExtra("url", ConstantUrl.publish_carService);
                car.putExtra("title", "汽车服务");
                startActivity(car);
                break;
            case R.id.ll_life:
                Intent life = new Intent(ShortCutActivity.this, PushDetailActivity.class);
                life.putExtra("url", ConstantUrl.publish_life);
                life.putExtra("title", "生活服务");
                startActivity(life);
                break;
            case R.id.ll_job:
                Intent job = new Intent(ShortCutActivity.this, PushDetailActivity.class);
                job.putExtra("url", ConstantUrl.publish_hr);
                job.putExtra("title", "求职招聘");
                startActivity(job);
                break;
            case R.id.ll_house:
                Intent house = new Intent(ShortCutActivity.this, PushDetailActivity.class);
                house.putExtra("url", ConstantUrl.publish_houseSell);
                house.putExtra("title", "房屋出售");
                startActivity(house);
                break;
            // The lend tile passes ConstantUrl.publish_rent; match tiles to URLs by their case
            // here, not by their names.
            case R.id.ll_lend:
                Intent lend = new Intent(ShortCutActivity.this, PushDetailActivity.class);
                lend.putExtra("url", ConstantUrl.publish_rent);
                lend.putExtra("title", "出兑出租");
                startActivity(lend);
                break;
        }
    }
}
