/*
 * Shows the user's system messages in a list that is filled from the server in pages of 20.
 * onCreate binds the views, wires pull-to-refresh and load-more on the refresh layout, then
 * fetches page 0. The list, the adapter and currentPage are shared by both paths. Refresh resets
 * the page and empties the list before refetching; load-more appends the next page and steps the
 * page back if nothing arrives. Responses arrive on Retrofit callbacks, and each callback shown
 * ends the refresh or load-more animation.
 */
package com.alrenor.abroad58.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrenor.abroad58.R;
import com.alrenor.abroad58.adapter.SysMessageAdapter;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.api.MessageApiService;
import com.alrenor.abroad58.bean.SysMessageBean;
import com.alrenor.abroad58.bean.SysMessageItemBean;
import com.alrenor.abroad58.utils.BaseSp;
import com.alrenor.abroad58.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 消息界面
 */

public class SystemInformationActivity extends AppCompatActivity {
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.rv_systeminfo)
  RecyclerView rvSysteminfo;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  private LinearLayoutManager layoutManager;
  private SysMessageAdapter adapter;

  /**
   * This is the same list object the adapter was given, so the screen is updated by adding to or
   * clearing it and then calling notifyDataSetChanged.
   */
  private List<SysMessageItemBean> list = new ArrayList<>();//加载的数据
  private int currentPage = 0;//当前页，默认0页，没加载一页增1，下拉刷新会重置

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_system_information);
    // Binding must follow setContentView, since it looks the views up in the window's layout, and
    // must precede initView, which uses them.
    ButterKnife.bind(this);
    initView();
    initDate();
  }

  /**
   * 初始化View布局
   */
  private void initView() {
    layoutManager = new LinearLayoutManager(ContextUtil.getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    rvSysteminfo.setLayoutManager(layoutManager);
    adapter = new SysMessageAdapter(R.layout.item_sysmessage, list);
    rvSysteminfo.setAdapter(adapter);
    // setEmptyView with a layout id inflates against the bound RecyclerView, so bindToRecyclerView
    // has to run first.
    adapter.bindToRecyclerView(rvSysteminfo);
    // Shown while the list holds no items, e.g. after a refresh clears it and page 0 comes back
    // empty.
    adapter.setEmptyView(R.layout.item_empty);

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 0;//下拉刷新，重置当前页为0
        // The list is emptied before the request, so if the request fails the screen stays empty
        // until the next refresh.
        list.clear();//刷新时清空当前数据，然后重新加载
        // Tells the adapter about the cleared list at once, so no rows are drawn from data that no
        // longer exists.
        adapter.notifyDataSetChanged();
        initDate();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMoreRec();
      }
    });
  }


  /**
   * 加载(刷新)第一页数据
   */
  private void initDate() {
    // Always requests page 0 and appends the result to whatever the list already holds; onRefresh
    // clears the list first so rows are not duplicated.
    currentPage = 0;
    // A new Retrofit instance and service are built for each request.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ConstantUrl.baseUrl)//设置请求地址的基础网址
            .addConverterFactory(GsonConverterFactory.create())//添加转换工厂
            .build();
    MessageApiService apiService = retrofit.create(MessageApiService.class);
    // Sends the stored token and user id with the page number and a page size of 20.
    apiService.getSysMsg(BaseSp.getInstance().getToken(),
            BaseSp.getInstance().getUserId(),
            currentPage, 20)
            .enqueue(new Callback<SysMessageBean>() {
              @Override
              public void onResponse(Call<SysMessageBean> call, Response<SysMessageBean> response) {
                SysMessageBean bean = response.body();

                // Without the body or its data a toast is shown. The refresh ends either way.
                if (bean != null && bean.getData() != null) {
                  //下拉刷新下去的数据数组大小
                  if (bean.getData().getList().size() != 0) {
                    // Appends rather than replaces, relying on the list being empty on first load
                    // or cleared by onRefresh.
                    list.addAll(bean.getData().getList());
                    adapter.notifyDataSetChanged();
                  }
                } else
                  ToastUtil.showToast(ContextUtil.getContext(), "网络异常");
                refreshLayout.finishRefresh();
              }

              @Override
              public void onFailure(Call<SysMessageBean> call, Throwable t) {
                ToastUtil.showToast(ContextUtil.getContext(), "网络异常");
                refreshLayout.finishRefresh();
              }
            });

  }

  /**
   * 加载下一页数据,每页加载20条
   */
  private void loadMoreRec() {
    // The page is advanced before the request goes out, and it is rolled back if that page comes
    // back empty or does not come back.
    currentPage++;
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ConstantUrl.baseUrl)//设置请求地址的基础网址
            .addConverterFactory(GsonConverterFactory.create())//添加转换工厂
            .build();
    MessageApiService apiService = retrofit.create(MessageApiService.class);
    apiService.getSysMsg(BaseSp.getInstance().getToken(),
            BaseSp.getInstance().getUserId(),
            currentPage, 20)
            .enqueue(new Callback<SysMessageBean>() {
              @Override
              public void onResponse(Call<SysMessageBean> call, Response<SysMessageBean> response) {
                SysMessageBean bean = response.body();

                if (bean != null && bean.getData() != null) {
                  //加载到的下一页数据数组大小
                  if (bean.getData().getList().size() != 0) {
                    // Example: with 40 items loaded and currentPage at 1, this call used page 2,
                    // and a full page brings the list to 60.
                    list.addAll(bean.getData().getList());
                    adapter.notifyDataSetChanged();
                  } else {
                    ToastUtil.showToast(getApplicationContext(), "已无更多数据");
                    // With currentPage 2 and an empty reply, the page drops back to 1, so the next
                    // load-more asks for page 2 again.
                    currentPage = currentPage - 1;
                  }
                } else {
                  ToastUtil.showToast(ContextUtil.getContext(), "网络异常");
                  currentPage = currentPage - 1;
                }
                // Runs after both branches, so the footer animation stops whether or not data
                // arrived.
                refreshLayout.finishLoadMore();
              }

              @Override
              public void onFailure(Call<SysMessageBean> call, Throwable t) {
                ToastUtil.showToast(ContextUtil.getContext(), "网络异常");
                currentPage = currentPage - 1;
                refreshLayout.finishLoadMore();
              }
            });
  }

  /**
   * The back button's binding calls this; finish() closes the message screen.
   */
  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    finish();
  }
}
