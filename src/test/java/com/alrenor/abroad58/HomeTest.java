/*
 * Exercises the home screen of MainActivity and the screens it opens, under Robolectric, against
 * the backend started by AppHarness. It covers city and weather, the banner, the paged
 * recommendation list, category shortcuts, search, and the city picker with the city files it
 * needs. Tests read the screen through view ids and walk view trees with texts, clickRow and tab.
 * They also read the backend's request log to see which pages and files were fetched. Most tests
 * first wait in waitForHome for weather, rows and banner pages to all match the city, because
 * these arrive in separate answers. Location fixes come from Robolectric's LocationManager shadow,
 * and dialogs are read through ShadowAlertDialog.
 */
package com.alrenor.abroad58;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrenor.abroad58.activity.AdDetailActivity;
import com.alrenor.abroad58.activity.ListDetailActivity;
import com.alrenor.abroad58.activity.MainActivity;
import com.alrenor.abroad58.activity.PushDetailActivity;
import com.alrenor.abroad58.activity.SearchActivity;
import com.alrenor.abroad58.api.AndroidInterface;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.choosecity.CityListActivity;
import com.alrenor.abroad58.utils.BaseSp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** City and weather, banner and list, categories, city files, city picker, search. */
public class HomeTest extends AppHarness {

    /**
     * Common prefix of the web page URLs that these tests expect the app to pass on or load.
     */
    private static final String H5 = "https://h5.cityapp.example/#/";

    /**
     * Advances the main looper's clock by one second, so delayed tasks run as well as pending
     * ones.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Accepts an Activity, searched from its decor view, or any View, so it works both on whole
     * screens and on single list rows.
     */
    private static String text(Object in, int id) {
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Item count of the home list adapter. An empty result still counts one row, the empty view,
     * as in the city with no posts.
     */
    private static int rows(Activity main) {
        return ((RecyclerView) main.findViewById(R.id.rv_home)).getAdapter().getItemCount();
    }

    /**
     * The banner widget wraps its pages; its first child is the ViewPager.
     */
    private static ViewPager banner(Activity main) {
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_home)).getChildAt(0);
    }

    /** Waits until home shows the city's weather, list and banner, and checks the stored city. */
    private static void waitForHome(Activity main, String city, String code, String weather, int rows, int banners) {
        // All three conditions must hold together: weather, list and banner come in separate
        // answers, and checking only one could pass before the others arrive.
        waitUntil(() -> text(main, R.id.tv_weather).equals(weather) && rows(main) == rows
                && banner(main).getAdapter() != null && banner(main).getAdapter().getCount() == banners);
        // The shown city must also be saved in BaseSp, together with its code.
        assertEquals(city, text(main, R.id.tv_location));
        assertEquals(city, BaseSp.getInstance().getCurrentLocation());
        assertEquals(code, BaseSp.getInstance().getCityCode());
    }

    /**
     * A GPS fix stamped with the current time. The tests expect 34.0522, -118.2437 to resolve to
     * the city with code 61102.
     */
    private static Location at(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Grants fine location before handing out the manager, so the app's location requests are
     * allowed.
     */
    private LocationManager locations() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Last URL loaded by the first WebView found on the screen.
     */
    private static String loadedUrl(Activity activity) {
        return shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /**
     * Depth-first list of the text of every TextView under view, the view itself first.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Clicks the row of a list (RecyclerView or AdapterView) under view that shows text. */
    private static boolean clickRow(View view, String text) {
        // Only direct children of a RecyclerView or AdapterView count as rows; other containers
        // are searched further down.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if ((view instanceof RecyclerView || view instanceof AdapterView)
                    && texts(child, new ArrayList<>()).contains(text)) {
                // AdapterView rows go through performItemClick, so the item listener gets the
                // row's position; RecyclerView rows carry their own click listener.
                if (view instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view;
                    list.performItemClick(child, list.getPositionForView(child), 0);
                } else {
                    child.performClick();
                }
                // Stops at the first match in depth-first order.
                idle();
                return true;
            }
            if (clickRow(child, text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the city label until the picker opens (all three city files in place). */
    private Intent picker(Activity main) {
        Intent[] next = new Intent[1];
        // Clicks again on each poll: until all three city files are in place, a click only shows a
        // toast, and the wait ends at the first started intent.
        waitUntil(() -> {
            click(main, R.id.ll_location);
            return (next[0] = nextScreen()) != null;
        });
        assertEquals(CityListActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * The picker has one fragment per city file, keyed by its fileName argument. Returns that
     * fragment's view, or null if there is none.
     */
    private static View tab(CityListActivity picker, String file) {
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && file.equals(f.getArguments().getString("fileName"))) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * pageCurrent of each recommendation request in request order; requests for pages 0, 1 and 2
     * give "0,1,2". Requests under a moved base URL do not match the prefix.
     */
    private String recommendPages() {
        return server.requests().stream().filter(r -> r.startsWith("GET /index/recomment"))
                .map(r -> r.replaceAll(".*pageCurrent=(\\d+).*", "$1")).collect(Collectors.joining(","));
    }

    @Test
    public void defaultCityThenLocationFixOffersToSwitch() {
        LocationManager locations = locations();
        // With no stored city, home shows the default city, code 61119, with 10 rows and 3 banner
        // pages.
        MainActivity main = open(MainActivity.class);
        waitForHome(main, "纽约", "61119", "12℃ 多云", 10, 3);

        // A fix in another city raises a dialog naming both cities. Accepting reloads home for the
        // located city, with its own weather, 3 rows and 1 banner page.
        shadowOf(locations).simulateLocation(at(34.0522, -118.2437));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您当前浏览的城市是纽约,当前定位城市是洛杉矶,是否切换？", shadowOf(dialog).getMessage());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        waitForHome(main, "洛杉矶", "61102", "24℃ 晴", 3, 1);
    }

    @Test
    public void gpsOffPromptsAndBackFromSettingsLooksUpLocation() {
        LocationManager locations = locations();
        // With GPS off, opening home asks to turn it on, and accepting starts the location
        // settings screen for a result.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = open(MainActivity.class);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您当前未打开GPS，是否开启？", shadowOf(prompt).getMessage());
        prompt.getButton(BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Home still loads the default city while GPS stays off.
        waitForHome(main, "纽约", "61119", "12℃ 多云", 10, 3);

        // On return from settings with GPS on, the last known fix is used and the app offers to
        // switch city. The wait is for a dialog other than the prompt, which stays the latest
        // until then.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(34.0522, -118.2437));
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("定位城市是洛杉矶"));
    }

    @Test
    public void bannerPagesFromServerAndTapOpensAdDetail() {
        MainActivity main = open(MainActivity.class);
        waitForHome(main, "纽约", "61119", "12℃ 多云", 10, 3);
        ViewPager pages = banner(main);
        ((View) pages.getAdapter().instantiateItem(pages, 2)).performClick();
        assertNull(nextScreen());
        ((View) pages.getAdapter().instantiateItem(pages, 0)).performClick();
        Intent ad = nextScreen();
        assertEquals(AdDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(H5 + "ad/detail?id=11", ad.getStringExtra("url"));
        assertEquals(H5 + "ad/detail?id=11", loadedUrl(open(AdDetailActivity.class, ad)));
    }

    @Test
    public void loadMoreAppendsUntilAnEmptyPageAndRefreshStartsOver() {
        MainActivity main = open(MainActivity.class);
        // Page 0 gives 10 rows and page 1 adds 2. Page 2 is empty and shows a no-more-data toast.
        // Loading again asks for page 2 again, so the log reads "0,1,2,2" and the rows stay at 12.
        waitUntil(() -> rows(main) == 10);
        SmartRefreshLayout refresh = main.findViewById(R.id.home_refresh);
        refresh.autoLoadMore();
        waitUntil(() -> rows(main) == 12);
        for (int i = 1; i <= 2; i++) {
            // Lets the previous pull settle before the next one is started.
            idle();
            refresh.autoLoadMore();
            // Copied into an effectively final local for the lambda; each empty page adds exactly
            // one toast.
            int toasts = i;
            waitUntil(() -> ShadowToast.shownToastCount() == toasts);
            assertEquals("已无更多数据", lastToast());
        }
        assertEquals(12, rows(main));
        assertEquals("0,1,2,2", recommendPages());

        idle();
        // Refresh starts over at page 0 and replaces the rows, so the next load asks for page 1,
        // not page 3.
        refresh.autoRefresh();
        waitUntil(() -> recommendPages().equals("0,1,2,2,0") && rows(main) == 10);
        idle();
        refresh.autoLoadMore();
        waitUntil(() -> rows(main) == 12);
        assertEquals("0,1,2,2,0,1", recommendPages());
    }

    @Test
    public void pullsEndAndKeepTheirPageWhenTheServerFails() {
        MainActivity main = open(MainActivity.class);
        waitUntil(() -> rows(main) == 10);
        SmartRefreshLayout refresh = main.findViewById(R.id.home_refresh);
        // A failing load ends the pull with the network toast, and the page counter must not move,
        // so the next working load asks for page 1; the failed request is not under the counted
        // path.
        ConstantUrl.baseUrl = server.url("gone/");
        refresh.autoLoadMore();
        waitUntil(() -> refresh.getState() == RefreshState.None && "网络异常".equals(lastToast()));
        ConstantUrl.baseUrl = server.url("");
        refresh.autoLoadMore();
        waitUntil(() -> rows(main) == 12);
        assertEquals("0,1", recommendPages());

        // With the backend shut down, a refresh fails as well and leaves only the empty view in
        // the list.
        server.shutdown();
        ShadowToast.reset();
        idle();
        // autoRefresh returns true only when the pull actually starts, so this checks that the
        // refresh layout had finished its previous pull.
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> refresh.getState() == RefreshState.None && "网络异常".equals(lastToast()));
        assertEquals(Arrays.asList("暂无数据"), texts(main.findViewById(R.id.rv_home), new ArrayList<>()));
    }

    @Test
    public void leavingHomeStopsLocationUpdatesAndDropsAnswersStillOnTheirWay() {
        LocationManager locations = locations();
        // A stored city and code let home send its weather and index requests right away.
        BaseSp.getInstance().setCitycode("61119");
        BaseSp.getInstance().setCurrentLocation("纽约");
        synchronized (server) { // holds every answer of the server back until home is gone
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // Destroying home must also remove its location listeners.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        // Waits until the backend has received all three weather and index requests, then runs the
        // looper, so their answers reach a screen that is already destroyed.
        waitUntil(() -> server.requests().stream().filter(r -> r.matches("GET /(weather|index)/.*")).count() == 3);
        idle();
    }

    @Test
    public void rowsShowTheirFieldsAndTapOpensPushDetail() {
        MainActivity main = open(MainActivity.class);
        waitUntil(() -> rows(main) == 10);
        idle();
        RecyclerView list = main.findViewById(R.id.rv_home);
        // Positions 0, 1 and 3 are a job row, a rental row and a moving row, whose fields and
        // badges differ.
        View job = list.findViewHolderForAdapterPosition(0).itemView;
        View rent = list.findViewHolderForAdapterPosition(1).itemView;
        View moving = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("法拉盛中餐馆招聘厨师", text(job, R.id.tv_title));
        assertEquals("纽约", text(job, R.id.tv_city));
        assertEquals("4500元/月", text(job, R.id.tv_money));
        // Publish time is the millisecond timestamp formatted in the device's zone, so the
        // expected text is computed the same way rather than fixed.
        assertEquals(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(
                Instant.ofEpochMilli(1733896400000L).atZone(ZoneId.systemDefault())), text(job, R.id.tv_publishTime));
        assertEquals("曼哈顿中城一室一厅转租", text(rent, R.id.tv_title));
        // This row shows its city with a leading #.
        assertEquals("#纽约", text(rent, R.id.tv_city));
        int[] badges = {R.id.iv_personlCert, R.id.iv_enterpriseCert, R.id.iv_shopCert};
        // Badge order is personal, enterprise, shop: the rental row shows only the personal badge
        // and the moving row only the shop badge.
        int[] rentShown = {View.VISIBLE, View.GONE, View.GONE};
        int[] movingShown = {View.GONE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 3; i++) {
            assertEquals(rentShown[i], rent.findViewById(badges[i]).getVisibility());
            assertEquals(movingShown[i], moving.findViewById(badges[i]).getVisibility());
        }

        // Tapping a row passes title, URL, type, share text and a thumbnail URL served by the
        // backend to PushDetailActivity.
        job.performClick();
        Intent detail = nextScreen();
        assertEquals(PushDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("法拉盛中餐馆招聘厨师", detail.getStringExtra("title"));
        assertEquals(H5 + "detail/hr?id=201", detail.getStringExtra("url"));
        assertEquals(1, detail.getIntExtra("type", 0));
        assertEquals("包吃住，周休一天，有经验者优先", detail.getStringExtra("shareDesc"));
        assertEquals(server.url("pic/rec_201.jpg"), detail.getStringExtra("shareThumbImageUrl"));
    }

    @Test
    public void categoryPagesWithDotsOpenListDetailByType() {
        // City code is stored before home opens, so every list URL carries it.
        BaseSp.getInstance().setCitycode("61102");
        MainActivity main = open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_home);
        LinearLayout dots = main.findViewById(R.id.ll_container);
        // Eleven shortcuts are spread over two pages with one dot per page; the dot of the current
        // page uses page_on and the others use page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            idle();
            for (int dot = 0; dot < 2; dot++) {
                assertEquals(dot == page ? R.drawable.page_on : R.drawable.page,
                        shadowOf(((ImageView) dots.getChildAt(dot)).getDrawable()).getCreatedFromResId());
            }
        }
        String[] titles = {"求职招聘", "生活服务", "加盟代理", "出兑出租", "教育培训", "美食外卖", "移民留学", "二手闲置",
                "房屋出售", "汽车服务", "相亲交友"};
        String[] pages = {"hr", "lifeClassify", "join", "rent", "education", "food", "abroad", "old", "houseSell",
                "carService", "friend"};
        // Query tails per category: most add type=0, house sales add label=0, and three categories
        // add nothing.
        String[] tails = {"&type=0", "", "&type=0", "&type=0", "&type=0", "&type=0", "&type=0", "&type=0",
                "&label=0", "", ""};
        for (int type = 0; type <= 10; type++) {
            // Views are looked up by the names ll_type0 to ll_type10. Each starts
            // ListDetailActivity with its index as a string type extra, which chooses the title
            // and the page URL.
            main.findViewById(main.getResources().getIdentifier("ll_type" + type, "id", main.getPackageName())).performClick();
            Intent intent = nextScreen();
            assertEquals(String.valueOf(type), intent.getStringExtra("type"));
            ListDetailActivity list = open(ListDetailActivity.class, intent);
            assertEquals(titles[type], text(list, R.id.tv_title));
            assertEquals(H5 + "list/" + pages[type] + "?city=61102" + tails[type], loadedUrl(list));
        }
    }

    @Test
    public void searchLoadsTheSearchPageOfTheStoredCity() {
        // With both city and code stored, home uses them and never asks the server for the default
        // city.
        BaseSp.getInstance().setCurrentLocation("洛杉矶");
        BaseSp.getInstance().setCitycode("61102");
        MainActivity main = open(MainActivity.class);
        waitForHome(main, "洛杉矶", "61102", "24℃ 晴", 3, 1);
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("get_def_city")));
        click(main, R.id.ll_home_search);
        // The search page URL is ConstantUrl.search followed by the stored city code.
        assertEquals(ConstantUrl.search + "61102", loadedUrl(open(SearchActivity.class, nextScreen())));
    }

    @Test
    public void cityFilesAreDownloadedBeforeThePickerOpens() {
        MainActivity main;
        synchronized (server) { // holds every answer of the server back
            main = open(MainActivity.class);
            // The tap happens while answers are held, so the city files are not there yet: it only
            // shows the loading toast and starts nothing.
            click(main, R.id.ll_location);
        }
        assertEquals("资源加载中,请稍后...", lastToast());
        assertNull(nextScreen());
        waitForHome(main, "纽约", "61119", "12℃ 多云", 10, 3);
        Intent picker = picker(main);
        // The picker receives the current city and code as extras.
        assertEquals("纽约", picker.getStringExtra(CityListActivity.CITY));
        assertEquals("61119", picker.getStringExtra(CityListActivity.CITY_CODE));
        for (String name : new String[]{"america", "china", "abroad"}) {
            // Each file must hold more than two bytes, that is, more than an empty JSON array.
            assertTrue(new File(Environment.getExternalStorageDirectory(), "ajson/" + name + ".json").length() > 2);
        }
    }

    @Test
    public void onlyNewerOrMissingCityFilesAreDownloaded() throws Exception {
        // Existing files with stored versions 3, 2 and 1. america is kept. china has no file and
        // is fetched. abroad is fetched again because the server offers a newer version, after
        // which the stored version is 2.
        File dir = new File(Environment.getExternalStorageDirectory(), "ajson");
        dir.mkdirs();
        Files.write(new File(dir, "america.json").toPath(), "[]".getBytes());
        Files.write(new File(dir, "abroad.json").toPath(), "[]".getBytes());
        BaseSp.getInstance().setAmericaVersion(3);
        BaseSp.getInstance().setChinaVersion(2);
        BaseSp.getInstance().setAbroadVersion(1);
        picker(open(MainActivity.class));
        // Sorted because the two downloads may finish in either order.
        assertEquals(Arrays.asList("GET /city/download/abroad", "GET /city/download/china"), server.requests().stream()
                .filter(r -> r.contains("/download/")).sorted().collect(Collectors.toList()));
        assertEquals("[]", new String(Files.readAllBytes(new File(dir, "america.json").toPath())));
        assertTrue(new String(Files.readAllBytes(new File(dir, "abroad.json").toPath()), "UTF-8").contains("加拿大"));
        assertEquals(2, BaseSp.getInstance().getAbroadVersion());
    }

    /** Taps the middle of view as a finger would, through its window. */
    private static void tap(View view) {
        // Window coordinates sent to the root view, so the touch goes through normal dispatch and
        // hit-testing instead of a direct performClick.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 50 ms after the DOWN at the same point, which counts as a tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * A fixed phone-sized screen, so that the tab title widths below are measured at a real layout
     * size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pickingACityWithNoPostsShowsItOnHome() {
        MainActivity main = open(MainActivity.class);
        waitForHome(main, "纽约", "61119", "12℃ 多云", 10, 3);
        Intent intent = picker(main);
        CityListActivity picker = open(CityListActivity.class, intent);
        TabLayout tabs = picker.findViewById(R.id.tb_cityListActivity);
        ViewPager pages = picker.findViewById(R.id.vp_cityListActivity);
        String[] titles = {"国内", "中国", "国际"};
        // Tabs are tapped in the order 2, 0, 1 so that each tap changes the page. Each title must
        // be as wide as its measured text, meaning it is not clipped.
        for (int i : new int[]{2, 0, 1}) {
            View tabView = ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
            TextView title = find(tabView, TextView.class);
            assertEquals(titles[i], title.getText().toString());
            assertTrue(titles[i], title.getWidth() >= title.getPaint().measureText(titles[i]));
            tap(tabView);
            assertEquals(i, pages.getCurrentItem());
        }
        // Each tab lists cities under letter headers; the america tab also shows the current-city
        // line.
        assertTrue(texts(tab(picker, "america"), new ArrayList<>()).containsAll(
                Arrays.asList("当前选择城市：纽约", "波士顿", "J", "旧金山", "L", "洛杉矶")));
        assertTrue(texts(tab(picker, "china"), new ArrayList<>()).containsAll(Arrays.asList("北京", "C", "成都")));
        assertTrue(texts(tab(picker, "abroad"), new ArrayList<>()).containsAll(
                Arrays.asList("加拿大", "英国", "日本", "澳大利亚", "D", "多伦多", "W", "温哥华")));

        // Picking a city finishes the picker, and home reloads with that city's code and weather.
        assertTrue(clickRow(tab(picker, "china"), "成都"));
        assertTrue(picker.isFinishing());
        waitForHome(main, "成都", "10270", "18℃ 小雨", 1, 2); // one row: the empty view
        idle();
        // That city has no posts, so the list holds only the empty view.
        assertEquals(Arrays.asList("暂无数据"), texts(main.findViewById(R.id.rv_home), new ArrayList<>()));
    }

    @Test
    public void pickerOpenedBeforeTheCityFilesIsEmptyAndARecreatedPickerStillPicks() {
        // A picker opened before any city file exists shows nothing but the current-city line.
        Intent intent = new Intent(app, CityListActivity.class).putExtra(CityListActivity.CITY, "纽约");
        CityListActivity empty = open(CityListActivity.class, intent);
        assertEquals(Arrays.asList("当前选择城市：纽约"), texts(tab(empty, "abroad"), new ArrayList<>()));
        assertFalse(texts(tab(empty, "china"), new ArrayList<>()).contains("北京"));

        MainActivity main = open(MainActivity.class);
        waitForHome(main, "纽约", "61119", "12℃ 多云", 10, 3);
        ActivityController<CityListActivity> picker = Robolectric.buildActivity(CityListActivity.class, picker(main)).setup();
        // A recreated picker, as after a configuration change, must still hand its pick back to
        // home.
        picker.recreate();
        assertTrue(clickRow(tab(picker.get(), "china"), "北京"));
        assertTrue(picker.get().isFinishing());
        waitUntil(() -> text(main, R.id.tv_location).equals("北京"));
    }

    @Test
    public void pageAskingForACityGetsThePickedCity() {
        MainActivity main = open(MainActivity.class);
        waitForHome(main, "纽约", "61119", "12℃ 多云", 10, 3);
        picker(main);
        PushDetailActivity detail = open(PushDetailActivity.class, new Intent(app, PushDetailActivity.class)
                .putExtra("url", H5 + "publish/rent").putExtra("title", "发布"));
        WebView web = find(detail.getWindow().getDecorView(), WebView.class);
        ((AndroidInterface) shadowOf(web).getJavascriptInterface("android")).toSelectCity("onCity");
        Intent intent = nextScreen();
        assertEquals("onCity", intent.getStringExtra("methodName"));
        CityListActivity picker = open(CityListActivity.class, intent);
        // A country row is tapped first, then a city within it.
        assertTrue(clickRow(tab(picker, "abroad"), "日本"));
        assertTrue(clickRow(tab(picker, "abroad"), "大阪"));
        // The pick reaches the page by evaluating the callback with a JSON string of the city and
        // its id.
        assertEquals("onCity('{ \"city\": \"大阪\", \"id\": \"64102\" }')", shadowOf(web).getLastEvaluatedJavascript());
        // A pick made for a page leaves home's city as it was.
        assertEquals("纽约", text(main, R.id.tv_location));
    }
}
