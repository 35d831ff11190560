package com.alrenor.abroad58.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.alrenor.abroad58.R;
import com.alrenor.abroad58.api.AndroidInterface;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.utils.BaseSp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * The 发现 tab: the found page (url_found + user id) in AgentWeb. A pull reloads the page, and the
 * page ends the refresh itself through AndroidInterface.endRefreshFeedList, which calls stopRefresh.
 */
public class FoundFragment extends Fragment {

    /**
     * The instance whose view is shown, so the static stopRefresh can reach its refresh layout.
     */
    private static FoundFragment shownInstance;

    private SmartRefreshLayout refreshLayout;
    private LinearLayout llFound;
    private AgentWeb mAgentWeb;

    public FoundFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found, container, false);
        refreshLayout = view.findViewById(R.id.refresh_found);
        llFound = view.findViewById(R.id.ll_found);

        String url = ConstantUrl.url_found + BaseSp.getInstance().getUserId();
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llFound, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        // Page script reaches this object as "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, getActivity()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page calls endRefreshFeedList when its list has reloaded.
                mAgentWeb.getWebCreator().getWebView().reload();
            }
        });

        shownInstance = this;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shownInstance == this) {
            shownInstance = null;
        }
        refreshLayout = null;
    }

    /**
     * Called from the page's script thread, so the refresh layout is touched on the main thread.
     */
    public static void stopRefresh() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FoundFragment fragment = shownInstance;
                if (fragment != null && fragment.refreshLayout != null) {
                    fragment.refreshLayout.finishRefresh();
                }
            }
        });
    }
}
