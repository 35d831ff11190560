/*
 * Opens one of several city-scoped listing pages in an embedded AgentWeb view, choosing the URL
 * and title from the "type" extra. The stored city code is added to the page URL. The page's
 * JavaScript gets an AndroidInterface under the name "android", and a pull-to-refresh gesture
 * reloads the web view.
 */
package com.alrenor.abroad58.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.alrenor.abroad58.R;
import com.alrenor.abroad58.api.AndroidInterface;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.utils.BaseSp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ListDetailActivity extends AppCompatActivity {

    @BindView(R.id.ll_detailBase)
    LinearLayout llDetailBase;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Read from the intent in onCreate before initView, which compares it with "0" through "10";
     * the extra must be present, because initView calls equals on it.
     */
    private String type;
    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_detail);
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");
        initView();
    }

    private void initView() {
        // A type that matches no branch keeps this plain url1 with no city code and leaves the
        // title unchanged.
        String url = ConstantUrl.url1;
        if (type.equals("0")) {
            // Most types append the city code and "&type=0", so type "3" with city code C loads
            // url3 + C + "&type=0". Types 1, 9 and 10 append only the city code, and type 8
            // appends "&label=0" instead.
            url = ConstantUrl.url0+ BaseSp.getInstance().getCityCode()+"&type=0";
            tvTitle.setText("求职招聘");
        }else if (type.equals("1")) {
            url = ConstantUrl.url1+ BaseSp.getInstance().getCityCode();
            tvTitle.setText("生活服务");
        }else if (type.equals("2")) {
            url = ConstantUrl.url2+ BaseSp.getInstance().getCityCode()+"&type=0";
            tvTitle.setText("加盟代理");
        }else if (type.equals("3")) {
            url = ConstantUrl.url3+ BaseSp.getInstance().getCityCode()+"&type=0";
            tvTitle.setText("出兑出租");
        }else if (type.equals("4")) {
            url = ConstantUrl.url4+ BaseSp.getInstance().getCityCode()+"&type=0";
            tvTitle.setText("教育培训");
        }else if (type.equals("5")) {
            url = ConstantUrl.url5+ BaseSp.getInstance().getCityCode()+"&type=0";
            tvTitle.setText("美食外卖");
        }else if (type.equals("6")) {
            url = ConstantUrl.url6+ BaseSp.getInstance().getCityCode()+"&type=0";
            tvTitle.setText("移民留学");
        }else if (type.equals("7")) {
            url = ConstantUrl.url7+ BaseSp.getInstance().getCityCode()+"&type=0";
            tvTitle.setText("二手闲置");
        }else if (type.equals("8")) {
            url = ConstantUrl.url8+ BaseSp.getInstance().getCityCode()+"&label=0";
            tvTitle.setText("房屋出售");
        }else if (type.equals("9")) {
            url = ConstantUrl.url9+ BaseSp.getInstance().getCityCode();
            tvTitle.setText("汽车服务");
        }else if (type.equals("10")) {
            url = ConstantUrl.url10+ BaseSp.getInstance().getCityCode();
            tvTitle.setText("相亲交友");
        }
            // The page is loaded into llDetailBase and fills it in both directions.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(llDetailBase, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(url);
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface( mAgentWeb, this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the current page and ends the refresh animation at once, without
                // waiting for the page to finish loading.
                mAgentWeb.getWebCreator().getWebView().reload();
                refreshLayout.finishRefresh();
            }

        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
