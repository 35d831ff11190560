package com.alrenor.abroad58.activity;

import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.utils.BaseSp;

/**
 * Opened from the home search box: loads the search page for the stored city code in AgentWeb.
 */
public class SearchActivity extends AdDetailActivity {

    public SearchActivity() {
        title = "搜索";
    }

    @Override
    protected String pageUrl() {
        return ConstantUrl.search + BaseSp.getInstance().getCityCode();
    }
}
