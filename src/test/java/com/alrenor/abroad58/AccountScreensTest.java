/*
 * Robolectric tests that drive the account screens from MainActivity. Each test logs in through
 * the harness where it needs to, clicks an entry, checks the Intent the click produced, opens that
 * screen, and checks what it loads from the test server, how its rows and buttons react, and which
 * requests it sent. The main field holds one MainActivity per test, so fromMain opens it and
 * clicks tv_mine only once. pagesAsked reads the server's request log to recover the message pages
 * that were asked for. Some tests point ConstantUrl.baseUrl at a missing path, or shut the server
 * down, to make requests fail.
 */
package com.alrenor.abroad58;

import static com.alrenor.abroad58.api.ConstantUrl.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrenor.abroad58.activity.*;
import com.alrenor.abroad58.api.AndroidInterface;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.utils.BaseSp;
import com.alrenor.abroad58.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My posts, publish shortcuts, system messages, account web screens. */
public class AccountScreensTest extends AppHarness {

    /**
     * JUnit creates a new test instance for each test method, so every test starts with main set
     * to null.
     */
    private MainActivity main;

    /** Clicks a 我的 (or 发布) entry of MainActivity and opens the screen it asks for. */
    private <T extends Activity> T fromMain(int entry, Class<T> type) {
        // Only the first call opens MainActivity and clicks tv_mine. Later calls click their entry
        // on that same screen.
        if (main == null) {
            main = open(MainActivity.class);
            click(main, R.id.tv_mine);
        }
        click(main, entry);
        Intent next = nextScreen();
        // A mismatch in the target screen's class fails the test here, before anything is opened.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /**
     * In these rows, child 0 holds the label and child 1 holds the count or message text.
     */
    private static CharSequence text(View view, int child) {
        return ((TextView) ((ViewGroup) view).getChildAt(child)).getText();
    }

    /** A row or tile opens PushDetailActivity on url, titled as the row's label. */
    private void assertOpens(Activity screen, int row, String url) {
        click(screen, row);
        Intent next = nextScreen();
        assertEquals(PushDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));
        // The title extra must equal the text of the row's first child.
        assertEquals(text(screen.findViewById(row), 0), next.getStringExtra("title"));
    }

    private void assertCloses(Activity screen, int button) {
        click(screen, button);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myPostsShowCountsAndEachRowOpensItsOwnList() {
        logIn("zhangwei@example.com", "Abc12345");
        MypushActivity push = fromMain(R.id.tv_mypush, MypushActivity.class);
        int[] rows = {R.id.ll_work, R.id.ll_life, R.id.ll_join, R.id.ll_rent, R.id.ll_edu, R.id.ll_food,
                R.id.ll_immStudy, R.id.ll_old, R.id.ll_car, R.id.ll_house, R.id.ll_friend};
        String[] lists = {myList_hr, myList_life, myList_join, myList_rent, myList_education, myList_food,
                myList_abroad, myList_old, myList_carService, myList_houseSell, myList_friend};
        // Waits for the friend row, the last one in rows, to show its count of 2 before reading
        // any counts.
        waitUntil(() -> "2".equals(text(push.findViewById(R.id.ll_friend), 1)));
        StringBuilder counts = new StringBuilder();
        for (int i = 0; i < rows.length; i++) {
            counts.append(text(push.findViewById(rows[i]), 1));
            // Each expected URL is the matching myList_* value with 10001 appended.
            assertOpens(push, rows[i], lists[i] + 10001);
        }
        // The eleven one-digit counts, in row order, are 3, 1, 0, 2, 1, 4, 1, 0, 1, 0 and 2.
        assertEquals("31021410102", counts.toString());
        assertCloses(push, R.id.iv_back);
    }

    @Test
    public void shortcutsShowBannerAndTilesOpenPublishPages() {
        ShortCutActivity shortcut = fromMain(R.id.tv_push, ShortCutActivity.class);
        // The banner's first child is its ViewPager. The test waits until both pages are attached
        // before clicking them.
        ViewPager pager = (ViewPager) ((ViewGroup) shortcut.findViewById(R.id.banner_shortcut)).getChildAt(0);
        waitUntil(() -> pager.getChildCount() == 2);
        pager.getChildAt(0).performClick();
        Intent ad = nextScreen();
        assertEquals(AdDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://h5.cityapp.example/#/ad/detail?id=31", ad.getStringExtra("url"));
        pager.getChildAt(1).performClick();
        // Clicking the second banner page opens no screen at all.
        assertNull(nextScreen());
        int[] tiles = {R.id.ll_friend, R.id.ll_brand, R.id.ll_old, R.id.ll_food, R.id.ll_abroad, R.id.ll_edu,
                R.id.ll_car, R.id.ll_life, R.id.ll_job, R.id.ll_house, R.id.ll_lend};
        // The tile order differs from the publish page order. For example, ll_brand opens
        // publish_join, ll_job opens publish_hr and ll_lend opens publish_rent.
        String[] pages = {publish_friend, publish_join, publish_old, publish_food, publish_abroad,
                publish_education, publish_carService, publish_life, publish_hr, publish_houseSell, publish_rent};
        for (int i = 0; i < tiles.length; i++) {
            assertOpens(shortcut, tiles[i], pages[i]);
        }
        assertCloses(shortcut, R.id.iv_back);
    }

    /** The row the app's adapter binds. */
    private static View row(RecyclerView list, int position) {
        // Builds and binds a fresh holder instead of reading attached views, so rows outside the
        // visible area can be checked too.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Pulls once the layout is idle and waits until it is done. */
    private static void pull(SmartRefreshLayout layout, BooleanSupplier gesture) {
        // The first wait lets any running load end, because the gesture call returns false while
        // the layout is busy. The second wait lets the triggered load finish.
        waitUntil(() -> layout.getState() == RefreshState.None);
        assertTrue(gesture.getAsBoolean());
        waitUntil(() -> layout.getState() == RefreshState.None);
    }

    private String pagesAsked() {
        // Each sys_msg request is cut down to its pageCurrent digits and the digits are joined.
        // For example, requests for pages 0, 1, 2, 2 and 0 give "01220".
        return server.requests().stream().filter(r -> r.contains("/message/sys_msg"))
                .map(r -> r.replaceAll(".*pageCurrent=(\\d+).*", "$1")).collect(Collectors.joining());
    }

    @Test
    public void systemMessagesPageLoadMoreAndRefresh() {
        logIn("zhangwei@example.com", "Abc12345");
        SystemInformationActivity info = fromMain(R.id.tv_system_info, SystemInformationActivity.class);
        RecyclerView list = info.findViewById(R.id.rv_systeminfo);
        SmartRefreshLayout layout = info.findViewById(R.id.refreshLayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        View first = row(list, 0);
        // The expected date comes from stampToDate, so it follows the test machine's time zone.
        assertEquals(Utils.stampToDate("1733800000000"), text(first, 0));
        // The second child shows the message title and body separated by a blank line.
        assertEquals("审核通过\n\n您发布的招聘信息已通过审核，现已在首页展示。", text(first, 1));
        pull(layout, layout::autoLoadMore);
        assertEquals(25, list.getAdapter().getItemCount());
        assertTrue(text(row(list, 20), 1).toString().startsWith("活动通知\n\n"));
        pull(layout, layout::autoLoadMore);
        // Page 2 comes back empty, so the list stays at 25 rows and a toast reports that there is
        // no more data.
        assertEquals("已无更多数据", lastToast());
        ShadowToast.reset();
        // A repeated load asks for page 2 again, so the empty page does not advance the page
        // number.
        pull(layout, layout::autoLoadMore);
        assertEquals("已无更多数据", lastToast());
        assertEquals(25, list.getAdapter().getItemCount());
        pull(layout, layout::autoRefresh);
        // A refresh starts again from page 0 and replaces the 25 rows with the first 20.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("01220", pagesAsked());
    }

    @Test
    public void systemMessagesEndEachPullAndKeepTheirPageWhenTheServerFails() {
        logIn("zhangwei@example.com", "Abc12345");
        SystemInformationActivity info = fromMain(R.id.tv_system_info, SystemInformationActivity.class);
        RecyclerView list = info.findViewById(R.id.rv_systeminfo);
        SmartRefreshLayout layout = info.findViewById(R.id.refreshLayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // Pointing the base URL at "gone/" makes the next request fail while the server keeps
        // running.
        ConstantUrl.baseUrl = server.url("gone/");
        pull(layout, layout::autoLoadMore);
        assertEquals("网络异常", lastToast());
        ConstantUrl.baseUrl = server.url("");
        pull(layout, layout::autoLoadMore);
        // The failed load did not advance the page, so this load asks for page 1 again. That gives
        // the "0110" sequence: the first load, the failed load, the retried load, and the failed
        // refresh.
        assertEquals(25, list.getAdapter().getItemCount());
        ConstantUrl.baseUrl = server.url("gone/");
        pull(layout, layout::autoRefresh);
        // A failed refresh leaves a single 暂无数据 row in place of the 20 messages.
        assertEquals("暂无数据", ((TextView) list.getLayoutManager().findViewByPosition(0)).getText());
        assertEquals("0110", pagesAsked());

        ShadowToast.reset();
        // Once the server is shut down, requests fail at the connection level. pull still requires
        // both the refresh and the load to end, and each shows 网络异常.
        server.shutdown();
        pull(layout, layout::autoRefresh);
        assertEquals("网络异常", lastToast());
        ShadowToast.reset();
        pull(layout, layout::autoLoadMore);
        assertEquals("网络异常", lastToast());
    }

    @Test
    public void aUserWithoutMessagesSeesTheEmptyView() {
        logIn("chenjie@example.com", "Chen8888");
        SystemInformationActivity info = fromMain(R.id.tv_system_info, SystemInformationActivity.class);
        RecyclerView list = info.findViewById(R.id.rv_systeminfo);
        SmartRefreshLayout layout = info.findViewById(R.id.refreshLayout);
        pull(layout, layout::autoRefresh);
        // The first load and the pull both ask for page 0. With no messages, the adapter shows one
        // placeholder row.
        assertEquals("00", pagesAsked());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("暂无数据", ((TextView) row(list, 0)).getText());
    }

    /** The screen shows url, with the page bridge "android" where it adds one. */
    private static void assertPage(Activity screen, String url, boolean bridge) {
        WebView web = find(screen.getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // When bridge is true, an AndroidInterface must be registered under "android". When it is
        // false, nothing of that type may be registered there.
        assertEquals(bridge, shadowOf(web).getJavascriptInterface("android") instanceof AndroidInterface);
    }

    @Test
    public void accountWebScreensLoadTheirPagesAndClose() {
        logIn("zhangwei@example.com", "Abc12345");
        // Each row lists the entry to click, the expected screen, the page URL and the button that
        // closes it. SettingActivity appears twice so that both tv_cancel and tv_complete are
        // checked.
        Object[][] screens = {{R.id.tv_setting, SettingActivity.class, user_setting, R.id.tv_cancel},
                {R.id.tv_setting, SettingActivity.class, user_setting, R.id.tv_complete},
                {R.id.tv_myhome, MyhomeActivity.class, user_home + 10001, R.id.iv_back},
                {R.id.tv_suggestion, SuggestionActivity.class, suggestion + 10001, R.id.iv_back},
                {R.id.tv_identify, IdentifyActivity.class, urlpersonalcert + 10001, R.id.iv_back},
                {R.id.tv_certification, PersonalCertificationActivity.class, "http://www.baidu.com", R.id.iv_back}};
        for (Object[] s : screens) {
            Activity screen = fromMain((Integer) s[0], (Class<Activity>) s[1]);
            // Only PersonalCertificationActivity is expected to load its page without the bridge.
            assertPage(screen, (String) s[2], s[1] != PersonalCertificationActivity.class);
            assertCloses(screen, (Integer) s[3]);
        }
    }

    @Test
    public void homeCategoriesOpenListPagesForTheCity() {
        // No tv_mine click is made here; the category entries are clicked on the screen as it
        // opens.
        main = open(MainActivity.class);
        // The expected URLs contain the stored city code, so the test waits until it is non-empty.
        waitUntil(() -> !BaseSp.getInstance().getCityCode().isEmpty());
        String city = BaseSp.getInstance().getCityCode();
        // url0 is followed by the city code and "&type=0", url8 by the code and "&label=0", and
        // url1 by the code alone.
        Object[][] types = {{R.id.ll_type0, url0 + city + "&type=0", "求职招聘"},
                {R.id.ll_type1, url1 + city, "生活服务"}, {R.id.ll_type8, url8 + city + "&label=0", "房屋出售"}};
        for (Object[] t : types) {
            click(main, (Integer) t[0]);
            ListDetailActivity list = open(ListDetailActivity.class, nextScreen());
            assertPage(list, (String) t[1], true);
            assertEquals(t[2], ((TextView) list.findViewById(R.id.tv_title)).getText());
            assertCloses(list, R.id.iv_back);
        }
    }
}
