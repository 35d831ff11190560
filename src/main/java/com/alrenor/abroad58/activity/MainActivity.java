/*
 * Runs the bottom-tab screen. onCreate collects the tab labels and the 我的 panel, routes every
 * clickable id to one onClick, and makes sure both fragments exist in fl_content, reusing ones the
 * fragment manager restored by tag. selectTab is the single place that colors the tabs and
 * switches between the fragment area and the panel; onClick either calls it or starts another
 * activity.
 */
package com.alrenor.abroad58.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrenor.abroad58.R;
import com.alrenor.abroad58.fragment.FoundFragment;
import com.alrenor.abroad58.fragment.HomeFragment;

/**
 * Main screen: a bottom bar of four tabs. 首页 and 发现 show their fragments (added once, then
 * shown or hidden), 发布 opens ShortCutActivity, 我的 shows a panel of entries to the account screens.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Hidden, not emptied, while 我的 is selected, so both fragments keep their state.
     */
    private View flContent;
    private LinearLayout llMine;
    private TextView tvHome;
    private TextView tvFound;
    private TextView tvMine;
    private Fragment homeFragment;
    private Fragment foundFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        flContent = findViewById(R.id.fl_content);
        llMine = (LinearLayout) findViewById(R.id.ll_mine);
        tvHome = (TextView) findViewById(R.id.tv_home);
        tvFound = (TextView) findViewById(R.id.tv_found);
        tvMine = (TextView) findViewById(R.id.tv_mine);
        // Tab labels and 我的 panel entries alike; a click on any view whose id is not in this list
        // never reaches onClick.
        int[] ids = {R.id.tv_home, R.id.tv_found, R.id.tv_push, R.id.tv_mine, R.id.tv_login, R.id.tv_myhome,
                R.id.tv_mypush, R.id.tv_system_info, R.id.tv_identify, R.id.tv_certification,
                R.id.tv_setting, R.id.tv_suggestion};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        // After a re-creation the fragment manager has restored both fragments already.
        FragmentManager fm = getSupportFragmentManager();
        homeFragment = fm.findFragmentByTag("home");
        foundFragment = fm.findFragmentByTag("found");
        // Both are created and added together when either tag is missing.
        if (homeFragment == null || foundFragment == null) {
            homeFragment = new HomeFragment();
            foundFragment = new FoundFragment();
            fm.beginTransaction().add(R.id.fl_content, homeFragment, "home")
                    .add(R.id.fl_content, foundFragment, "found").commit();
        }
        // Both fragments were added visible; this first call hides foundFragment and colors 首页.
        selectTab(tvHome);
    }

    /**
     * For example, choosing tvFound colors it with colorPrimary and the other two grey, shows
     * fl_content, hides llMine, then shows foundFragment and hides homeFragment.
     */
    private void selectTab(TextView tab) {
        for (TextView tv : new TextView[]{tvHome, tvFound, tvMine}) {
            tv.setTextColor(tv == tab ? getResources().getColor(R.color.colorPrimary) : Color.parseColor("#666666"));
        }
        flContent.setVisibility(tab == tvMine ? View.GONE : View.VISIBLE);
        llMine.setVisibility(tab == tvMine ? View.VISIBLE : View.GONE);
        // On 我的 no transaction runs, so the last shown fragment stays shown inside the gone
        // container.
        if (tab != tvMine) {
            getSupportFragmentManager().beginTransaction()
                    .show(tab == tvHome ? homeFragment : foundFragment)
                    .hide(tab == tvHome ? foundFragment : homeFragment).commit();
        }
    }

    @Override
    public void onClick(View view) {
        // Ids without a case do nothing.
        switch (view.getId()) {
            case R.id.tv_home:
            case R.id.tv_found:
            // The three tab ids fall through to selectTab; each of these views was cast to
            // TextView in onCreate.
            case R.id.tv_mine:
                selectTab((TextView) view);
                break;
            case R.id.tv_push:
                startActivity(new Intent(this, ShortCutActivity.class));
                break;
            case R.id.tv_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.tv_myhome:
                startActivity(new Intent(this, MyhomeActivity.class));
                break;
            case R.id.tv_mypush:
                startActivity(new Intent(this, MypushActivity.class));
                break;
            case R.id.tv_system_info:
                startActivity(new Intent(this, SystemInformationActivity.class));
                break;
            // The only entry that passes an extra: the screen heading "个人认证" as "title".
            case R.id.tv_identify:
                Intent intent = new Intent(this, IdentifyActivity.class);
                intent.putExtra("title", "个人认证");
                startActivity(intent);
                break;
            case R.id.tv_certification:
                startActivity(new Intent(this, PersonalCertificationActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.tv_suggestion:
                startActivity(new Intent(this, SuggestionActivity.class));
                break;
        }
    }
}
