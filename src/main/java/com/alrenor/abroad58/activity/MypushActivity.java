/*
 * Shows how many posts the signed-in user has in each of eleven categories and opens a category's
 * list on tap. onCreate binds the views, then initView fires one asynchronous request for the
 * counts using the token and user id from BaseSp. The response is kept in body, and initNumber
 * copies its counts into the text views. onViewClicked handles the back arrow and the eleven
 * category rows, each sending PushDetailActivity a URL built from a category base plus the user
 * id, and a title.
 */
package com.alrenor.abroad58.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrenor.abroad58.R;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.api.HomeApiService;
import com.alrenor.abroad58.bean.MyPushBean;
import com.alrenor.abroad58.utils.BaseSp;
import com.alrenor.abroad58.utils.ToastUtil;
import com.umeng.socialize.utils.ContextUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MypushActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.tv_life)
    TextView tvLife;
    @BindView(R.id.ll_life)
    LinearLayout llLife;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.ll_join)
    LinearLayout llJoin;
    @BindView(R.id.tv_rent)
    TextView tvRent;
    @BindView(R.id.ll_rent)
    LinearLayout llRent;
    @BindView(R.id.tv_edu)
    TextView tvEdu;
    @BindView(R.id.ll_edu)
    LinearLayout llEdu;
    @BindView(R.id.tv_food)
    TextView tvFood;
    @BindView(R.id.ll_food)
    LinearLayout llFood;
    @BindView(R.id.tv_immStudy)
    TextView tvImmStudy;
    @BindView(R.id.ll_immStudy)
    LinearLayout llImmStudy;
    @BindView(R.id.tv_old)
    TextView tvOld;
    @BindView(R.id.ll_old)
    LinearLayout llOld;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.ll_house)
    LinearLayout llHouse;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    /**
     * Set only in the response callback and read by initNumber; it stays null until a response
     * arrives, and a failed request leaves it null.
     */
    private MyPushBean body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypush);
        // Binding must come before initView because the response path writes into the bound text
        // views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A new Retrofit client and service are built on each call, with Gson mapping the JSON
        // reply into MyPushBean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HomeApiService homeApiService = retrofit.create(HomeApiService.class);
        // The user id is concatenated with "" to pass it as a String, so for id 42 the second
        // argument is "42".
        Call<MyPushBean> myPushCount = homeApiService.getMyPushCount(BaseSp.getInstance().getToken(), BaseSp.getInstance().getUserId() + "");
        // enqueue returns at once; on Android, Retrofit runs these callbacks on the main thread,
        // so initNumber may touch views directly.
        myPushCount.enqueue(new Callback<MyPushBean>() {
            @Override
            public void onResponse(Call<MyPushBean> call, Response<MyPushBean> response) {
                // A non-successful HTTP status also reaches onResponse, with a null body, which
                // the check below sends to the error toast.
                body = response.body();
                // Both body and its data must be non-null, because initNumber dereferences getData
                // for every count.
                if (body != null && body.getData() != null) {
                    initNumber();
                } else {
                    ToastUtil.showToast(ContextUtil.getContext(), "网络异常");
                }
            }

            @Override
            public void onFailure(Call<MyPushBean> call, Throwable t) {
                // Transport failures, such as no connection or a reply that cannot be parsed, show
                // the same network-error toast as an empty response.
                ToastUtil.showToast(ContextUtil.getContext(), "网络异常");
            }
        });
    }

    /**
     * Appending "" turns each count into a String, so when a getter returns an int, setText shows
     * the number instead of treating it as a string resource id.
     */
    private void initNumber() {
        tvWork.setText(body.getData().getWorkCount() + "");
        tvLife.setText(body.getData().getLifeCount() + "");
        tvJoin.setText(body.getData().getJoinCount() + "");
        tvRent.setText(body.getData().getRentCount() + "");
        tvEdu.setText(body.getData().getEduCount() + "");
        // The food row's count comes from getFootTackOutCount.
        tvFood.setText(body.getData().getFootTackOutCount() + "");
        tvImmStudy.setText(body.getData().getImmStudyCount() + "");
        tvOld.setText(body.getData().getOldCount() + "");
        tvCar.setText(body.getData().getCarCount() + "");
        tvHouse.setText(body.getData().getHouseCount() + "");
        tvFriend.setText(body.getData().getFriendCount() + "");
    }

    /**
     * Every listed id routes here, and the switch tells them apart by the id of the clicked view.
     */
    @OnClick({R.id.iv_back, R.id.ll_work, R.id.ll_life, R.id.ll_join, R.id.ll_rent, R.id.ll_edu, R.id.ll_food, R.id.ll_immStudy, R.id.ll_old, R.id.ll_house, R.id.ll_car, R.id.ll_friend})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow closes this screen and returns to the previous one in the task.
                finish();
                break;
            case R.id.ll_work:
                // Every category case has this shape: the "url" extra is the category's base URL
                // followed by the user id (for id 42, ConstantUrl.myList_hr + "42"), and the
                // "title" extra carries the category's display name.
                intent = new Intent(this, PushDetailActivity.class);
                intent.putExtra("url", ConstantUrl.myList_hr + BaseSp.getInstance().getUserId());
                intent.putExtra("title", "求职招聘");
                startActivity(intent);
                break;
            case R.id.ll_life:
                intent = new Intent(this, PushDetailActivity.class);
                intent.putExtra("url", ConstantUrl.myList_life + BaseSp.getInstance().getUserId());
                intent.putExtra("title", "生活服务");
                startActivity(intent);
                break;
            case R.id.ll_join:
                intent = new Intent(this, PushDetailActivity.class);
                intent.putExtra("url", ConstantUrl.myList_join+ BaseSp.getInstance().getUserId());
                intent.putExtra("title", "加盟代理");
                startActivity(intent);
                break;
            case R.id.ll_rent:
                intent = new Intent(this, PushDetailActivity.class);
                intent.putExtra("url", ConstantUrl.myList_rent+ BaseSp.getInstance().getUserId());
                intent.putExtra("title", "出兑出租");
                startActivity(intent);
                break;
            case R.id.ll_edu:
                intent = new Intent(this, PushDetailActivity.class);
                intent.putExtra("url", ConstantUrl.myList_education+ BaseSp.getInstance().getUserId());
                intent.putExtra("title", "教育培训");
                startActivity(intent);
                break;
            case R.id.ll_food:
                intent = new Intent(this, PushDetailActivity.class);
                intent.putExtra("url", ConstantUrl.myList_food+ BaseSp.getInstance().getUserId());
                intent.putExtra("title", "美食外卖");
                startActivity(intent);
                break;
            case R.id.ll_immStudy:
                intent = new Intent(this, PushDetailActivity.class);
                intent.putExtra("url", ConstantUrl.myList_abroad+ BaseSp.getInstance().getUserId());
                intent.putExtra("title", "移民留学");
                startActivity(intent);
                break;
            case R.id.ll_old:
                intent = new Intent(this, PushDetailActivity.class);
                intent.putExtra("url", ConstantUrl.myList_old+ BaseSp.getInstance().getUserId());
                intent.putExtra("title", "二手闲置");
                startActivity(intent);
                break;
            case R.id.ll_house:
                intent = new Intent(this, PushDetailActivity.class);
                intent.putExtra("url", ConstantUrl.myList_houseSell+ BaseSp.getInstance().getUserId());
                intent.putExtra("title", "房屋出售");
                startActivity(intent);
                break;
            case R.id.ll_car:
                intent = new Intent(this, PushDetailActivity.class);
                intent.putExtra("url", ConstantUrl.myList_carService+ BaseSp.getInstance().getUserId());
                intent.putExtra("title", "汽车服务");
                startActivity(intent);
                break;
            case R.id.ll_friend:
                intent = new Intent(this, PushDetailActivity.class);
                intent.putExtra("url", ConstantUrl.myList_friend+ BaseSp.getInstance().getUserId());
                intent.putExtra("title", "相亲交友");
                startActivity(intent);
                break;
            // Nothing lands here in practice, since only the ids listed in @OnClick are wired to
            // this method.
            default:
                break;
        }
    }
}
