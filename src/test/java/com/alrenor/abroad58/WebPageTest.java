/*
 * Exercises PushDetailActivity, its share sheet, and the AndroidInterface object that pages reach
 * as "android" inside the WebView. Helpers find the screen's WebView, read the last script the app
 * evaluated into it, which is how answers to the page are observed, and fetch the bridge object so
 * each test can call its methods directly as a page would. Picture tests write real files under
 * external storage, return their paths as the picker result, and compare the bytes the server
 * received with those files. Sending to IWXAPI is replaced by a recording proxy, and some tests
 * assign ConstantUrl fields or MyApplication.mWxApi, which are static and stay changed afterwards.
 */
package com.alrenor.abroad58;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenor.abroad58.activity.IdentifyActivity;
import com.alrenor.abroad58.activity.LoginActivity;
import com.alrenor.abroad58.activity.MainActivity;
import com.alrenor.abroad58.activity.PictureViewActivity;
import com.alrenor.abroad58.activity.PushDetailActivity;
import com.alrenor.abroad58.api.AndroidInterface;
import com.alrenor.abroad58.api.Constant;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.app.MyApplication;
import com.alrenor.abroad58.backend.BackendServer.Upload;
import com.alrenor.abroad58.choosecity.CityListActivity;
import com.alrenor.abroad58.customizeview.BottomDialog;
import com.alrenor.abroad58.customizeview.InputTextMsgDialog;
import com.alrenor.abroad58.fragment.ShareBottomDialogFragment;
import com.alrenor.abroad58.utils.BaseSp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The web detail screen, share, and the page bridge (api/AndroidInterface). */
public class WebPageTest extends AppHarness {

    /**
     * The account used with logIn throughout; server.tokenOf is keyed by the same string.
     */
    private static final String ZW = "zhangwei@example.com";

    /**
     * Searches the activity's decor view for a WebView, so each detail screen is expected to hold
     * one.
     */
    private static WebView web(Activity a) {
        return find(a.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Only the most recent script is returned, so a later callback hides an earlier one. The value
     * is null until the app evaluates anything, which the tests use to show that no answer reached
     * the page.
     */
    private static String js(Activity a) {
        return shadowOf(web(a)).getLastEvaluatedJavascript();
    }

    /**
     * The cast assumes the object registered under "android" is the AndroidInterface.
     */
    private static AndroidInterface page(Activity a) {
        return (AndroidInterface) shadowOf(web(a)).getJavascriptInterface("android");
    }

    /**
     * Title, url and type are the extras PushDetailActivity reads. Type chooses between NORMALYPE
     * and SHARETYPE behaviour.
     */
    private PushDetailActivity detail(String title, String url, int type) {
        return open(PushDetailActivity.class, new Intent(app, PushDetailActivity.class)
                .putExtra("title", title).putExtra("url", url).putExtra("type", type));
    }

    /**
     * idleFor runs every main-looper task due within the next millis of virtual time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Picture files made under external storage, as the picker hands them back. */
    private static Intent chosen(String... names) throws Exception {
        // mkdirs creates DCIM if needed. Each file holds "picture " plus its name, so the uploaded
        // bytes can be matched to a single file, and the returned list keeps the order of names.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File f = new File(dir, name);
            Files.write(f.toPath(), ("picture " + name).getBytes());
            paths.add(f.getAbsolutePath());
        }
        return new Intent().putStringArrayListExtra("selectItems", paths);
    }

    /**
     * Calling toSelectPicture as a page would is expected to start ImagePickerActivity for a
     * result. The intent is returned so receiveResult can answer that same request.
     */
    private static Intent pickFor(Activity a, String json, String method) {
        page(a).toSelectPicture(json, method);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        return picker;
    }

    /**
     * The publish type arrives as a string, so a JSON publishType of 3 is compared as "3".
     */
    private static void assertUploaded(Upload u, String type, int userId, String path) throws Exception {
        assertEquals(type, u.getPublishType());
        assertEquals(userId, u.getUserId());
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), u.getBytes());
    }

    /**
     * Opens the comment dialog for blog id with callback "cb", types the text and taps send. It
     * relies on the newest dialog being that comment dialog and returns it so callers can check
     * whether it stayed open.
     */
    private static InputTextMsgDialog comment(Activity a, int id, String text) {
        page(a).toComment(id, "cb");
        InputTextMsgDialog d = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input_message)).setText(text);
        d.findViewById(R.id.tv_send).performClick();
        return d;
    }

    /**
     * Requests are recorded as method plus path, so a prefix match counts comment posts whatever
     * follows the path.
     */
    private long commentPosts() {
        return server.requests().stream().filter(r -> r.startsWith("POST /blog/blog_common")).count();
    }

    /**
     * The pull reloads the page once and the refresh state returns to None without any call from
     * the page, unlike the found tab further down.
     */
    @Test
    public void detailLoadsPageUnderItsTitleReloadsOnPullAndBackCloses() {
        String url = "https://h5.cityapp.example/#/detail/rent?id=7";
        PushDetailActivity a = detail("详情", url, Constant.NORMALYPE);
        assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());
        assertEquals("详情", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        idle(3000);
        assertEquals(1, shadowOf(web(a)).getReloadInvocations());
        assertEquals(RefreshState.None, refresh.getState());
        click(a, R.id.iv_back);
        assertTrue(a.isFinishing());
    }

    /**
     * The title is passed as the assertion message so a failure names it. Under NORMALYPE only the
     * first three titles show the share button; the fourth shows it only with SHARETYPE.
     */
    @Test
    public void shareButtonOnlyForDetailTitlesOrShareTypeAndBackOnPublishPageAsksThePage() {
        String[] titles = {"详情", "帖子", "查看详情", "招聘"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], i < 3 ? View.VISIBLE : View.GONE,
                    detail(titles[i], "x", Constant.NORMALYPE).findViewById(R.id.iv_share).getVisibility());
        }
        assertEquals(View.VISIBLE, detail("招聘", "x", Constant.SHARETYPE).findViewById(R.id.iv_share).getVisibility());

        // On the publish page back does not finish the screen; it evaluates canBack() so the page
        // decides.
        PushDetailActivity publish = detail("发布", ConstantUrl.publish_rent, Constant.NORMALYPE);
        click(publish, R.id.iv_back);
        assertFalse(publish.isFinishing());
        assertEquals("canBack()", js(publish));
    }

    /**
     * A dynamic proxy stands in for IWXAPI: each sendReq request is recorded in order, boolean
     * methods answer true and every other method returns null. The static field keeps this proxy
     * after the test.
     */
    private List<SendMessageToWX.Req> recordWeChat() {
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        MyApplication.mWxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((SendMessageToWX.Req) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        return sent;
    }

    /**
     * The bottom dialog is registered under the tag "BottomDialog" in the activity's fragment
     * manager, and the share sheet is the child placed in R.id.fragment.
     */
    private static ShareBottomDialogFragment openShare(PushDetailActivity a) {
        click(a, R.id.iv_share);
        BottomDialog dialog = (BottomDialog) a.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        return (ShareBottomDialogFragment) dialog.getChildFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void shareSendsTheWebPageToAWeChatFriendAndToMoments() {
        List<SendMessageToWX.Req> sent = recordWeChat();
        String url = "https://h5.cityapp.example/#/detail/rent?id=3";
        // toLoadShareUrl starts a new share-type detail screen from the JSON, and that intent is
        // then opened as the screen under test.
        page(detail("帖子", "x", Constant.NORMALYPE)).toLoadShareUrl("{\"shareUrl\":\"" + url
                + "\",\"shareTitle\":\"两室一厅\",\"shareDesc\":\"近地铁\",\"shareThumbImageUrl\":\"" + ConstantUrl.kefu + "\"}");
        PushDetailActivity a = open(PushDetailActivity.class, nextScreen());
        int[] buttons = {R.id.tv_wechat_friend, R.id.tv_wechat_moments};
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        // Each pass opens a fresh sheet. Pass 0 taps the friend button, expecting WXSceneSession,
        // and pass 1 taps moments, expecting WXSceneTimeline.
        for (int i = 0; i < 2; i++) {
            Fragment sheet = openShare(a);
            sheet.getView().findViewById(buttons[i]).performClick();
            // n copies i + 1 into an effectively final variable for the lambda. The wait needs
            // both the new request and the dialog's removal.
            int n = i + 1;
            waitUntil(() -> sent.size() == n && !sheet.getParentFragment().isAdded());
            SendMessageToWX.Req req = sent.get(i);
            assertEquals(scenes[i], req.scene);
            assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals("两室一厅", req.message.title);
            assertEquals("近地铁", req.message.description);
            // The thumbnail URL is ConstantUrl.kefu, so non-empty thumbData shows bytes were
            // produced from that image.
            assertTrue(req.message.thumbData.length > 0);
        }
    }

    /**
     * Without share extras the title and description come from fixed app text and thumbData stays
     * null. Cancel removes the dialog within 100 ms and sends nothing.
     */
    @Test
    public void detailShareCarriesTheAppSloganWithoutThumbAndCancelSendsNothing() {
        List<SendMessageToWX.Req> sent = recordWeChat();
        PushDetailActivity a = detail("详情", "https://h5.cityapp.example/#/detail/hr?id=4", Constant.NORMALYPE);
        Fragment sheet = openShare(a);
        sheet.getView().findViewById(R.id.tv_cancel).performClick();
        idle(100);
        assertFalse(sheet.getParentFragment().isAdded());
        assertTrue(sent.isEmpty());

        openShare(a).getView().findViewById(R.id.tv_wechat_moments).performClick();
        waitUntil(() -> sent.size() == 1);
        assertEquals("https://h5.cityapp.example/#/detail/hr?id=4", ((WXWebpageObject) sent.get(0).message.mediaObject).webpageUrl);
        assertEquals("华人同城", sent.get(0).message.title);
        assertEquals("只要有华人的地方，就有我们的服务！", sent.get(0).message.description);
        assertNull(sent.get(0).message.thumbData);
    }

    /**
     * toFetchUserInfo answers null while logged out and a JSON user after logIn. getcurrentCity
     * builds its JSON from BaseSp location and city code. Each profile setter writes one key of
     * the "abroad58_sp" preferences. Logout clears the session, shows a toast and finishes the
     * screen, while toBackUrl only finishes.
     */
    @Test
    public void pageReadsTheSessionAndStoresProfileChanges() {
        PushDetailActivity a = detail("设置", ConstantUrl.user_setting, Constant.NORMALYPE);
        AndroidInterface page = page(a);
        assertNull(page.toFetchUserInfo());
        logIn(ZW, "Abc12345");
        assertEquals(server.tokenOf(ZW), page.getToken());
        JsonObject user = JsonParser.parseString(page.toFetchUserInfo()).getAsJsonObject();
        assertEquals(10001, user.get("userId").getAsInt());
        assertEquals("张伟", user.get("nickname").getAsString());
        BaseSp.getInstance().setCurrentLocation("纽约");
        BaseSp.getInstance().setCitycode("61119");
        assertEquals("{\"city\":\"纽约\",\"cid\":\"61119\"}", page.getcurrentCity());

        page.toupdateAvatarUrl("https://img.cityapp.example/a.png");
        page.toUpdateNickName("老张");
        page.toUpdateSignture("在纽约");
        page.toUpdateGender(2);
        SharedPreferences sp = app.getSharedPreferences("abroad58_sp", Context.MODE_PRIVATE);
        assertEquals("https://img.cityapp.example/a.png", sp.getString("headUrl", null));
        assertEquals("老张", sp.getString("nickname", null));
        assertEquals("在纽约", sp.getString("signature", null));
        assertEquals(2, sp.getInt("sex", 0));

        page.toUserLogin();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        page.toUserLogout();
        assertFalse(BaseSp.getInstance().isLogin());
        assertNull(page.toFetchUserInfo());
        assertEquals("退出登录成功！", lastToast());
        assertTrue(a.isFinishing());

        PushDetailActivity other = detail("帖子", "x", Constant.NORMALYPE);
        page(other).toBackUrl();
        assertTrue(other.isFinishing());
    }

    /**
     * getIntExtra defaults to -1, so a missing type would fail the list comparison instead of
     * matching SHARETYPE.
     */
    @Test
    public void pageOpensPagesPicturesAndTheCityPicker() {
        BaseSp.getInstance().setCurrentLocation("洛杉矶");
        AndroidInterface page = page(detail("帖子", "x", Constant.NORMALYPE));
        page.toLoadUrl("{\"url\":\"https://h5.cityapp.example/#/d?id=9\",\"title\":\"查看详情\"}");
        Intent i = nextScreen();
        assertEquals(PushDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://h5.cityapp.example/#/d?id=9", i.getStringExtra("url"));
        assertEquals("查看详情", i.getStringExtra("title"));

        page.toLoadShareUrl("{\"shareUrl\":\"u\",\"shareTitle\":\"t\",\"shareDesc\":\"d\",\"shareThumbImageUrl\":\"p\"}");
        i = nextScreen();
        assertEquals(PushDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Arrays.asList("u", "t", "d", "p", Constant.SHARETYPE), Arrays.asList(i.getStringExtra("url"),
                i.getStringExtra("title"), i.getStringExtra("shareDesc"), i.getStringExtra("shareThumbImageUrl"),
                i.getIntExtra("type", -1)));

        // The preview takes a JSON array of URLs, and the banner's ViewPager gets one page per
        // URL, three here.
        page.toPreviewPictures(new Gson().toJson(Arrays.asList(server.url("pic/a.jpg"), server.url("pic/b.png"),
                server.url("pic/c.jpg"))));
        i = nextScreen();
        assertEquals(PictureViewActivity.class.getName(), i.getComponent().getClassName());
        ViewGroup banner = open(PictureViewActivity.class, i).findViewById(R.id.banner_pic);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // The callback name travels as "methodName" and the current location as
        // CityListActivity.CITY, so the picker can start from the stored city.
        page.toSelectCity("onCity");
        i = nextScreen();
        assertEquals(CityListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("onCity", i.getStringExtra("methodName"));
        assertEquals("洛杉矶", i.getStringExtra(CityListActivity.CITY));
    }

    /**
     * imageMaxCount becomes the picker's EXTRA_MAX_COUNT. Both files are uploaded with the
     * logged-in user id, in the order of the returned paths. The page is called once, with all
     * URLs as a JSON array in single quotes: cb('["url1","url2"]').
     */
    @Test
    public void chosenPicturesAreUploadedTogetherAndThePageGetsTheirUrls() throws Exception {
        logIn(ZW, "Abc12345");
        PushDetailActivity a = detail("发布", ConstantUrl.publish_rent, Constant.NORMALYPE);
        Intent picker = pickFor(a, "{\"publishType\":3,\"imageMaxCount\":2}", "cb");
        assertEquals(2, picker.getIntExtra(ImagePickerActivity.EXTRA_MAX_COUNT, 0));
        Intent result = chosen("a.jpg", "b.jpg");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, result);
        // A non-null script is the signal that every upload has finished.
        waitUntil(() -> js(a) != null);
        List<Upload> ups = server.uploads();
        List<String> paths = result.getStringArrayListExtra("selectItems");
        assertEquals(2, ups.size());
        for (int i = 0; i < 2; i++) {
            assertUploaded(ups.get(i), "3", 10001, paths.get(i));
        }
        assertEquals("cb('" + new Gson().toJson(Arrays.asList(ups.get(0).getUrl(), ups.get(1).getUrl())) + "')", js(a));
    }

    /**
     * No login here. Two files come back although imageMaxCount is 1, and each is uploaded by its
     * own POST /sys/img_upload. Completion order is not fixed, so the bodies are sorted before
     * comparing. Each upload answers the page with its own {"imgUrl":...} call, and js holds only
     * the last, so either answer is accepted.
     */
    @Test
    public void certificatePicturesAreUploadedOneByOneAndEachAnswerReachesThePage() throws Exception {
        IdentifyActivity a = open(IdentifyActivity.class);
        Intent picker = pickFor(a, "{\"publishType\":5,\"imageMaxCount\":1}", "onCert");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, chosen("c.jpg", "d.jpg"));
        waitUntil(() -> server.uploads().size() == 2 && js(a) != null
                && server.requests().stream().filter(r -> r.equals("POST /sys/img_upload")).count() == 2);
        List<String> answers = new ArrayList<>();
        List<String> bodies = new ArrayList<>();
        for (Upload u : server.uploads()) {
            assertEquals("5", u.getPublishType());
            bodies.add(new String(u.getBytes()));
            answers.add("onCert('{\"imgUrl\":\"" + u.getUrl() + "\"}')");
        }
        bodies.sort(null);
        assertEquals(Arrays.asList("picture c.jpg", "picture d.jpg"), bodies);
        assertTrue(js(a), answers.contains(js(a)));
    }

    /**
     * Whitespace-only text is refused with a toast, the dialog stays open and nothing is posted.
     * Real text posts one comment with blog id 7 and the logged-in user id, then calls cb() with
     * no arguments and closes the dialog.
     */
    @Test
    public void commentIsPostedForTheBlogAndThePageIsCalledBack() {
        logIn(ZW, "Abc12345");
        PushDetailActivity a = detail("帖子", "x", Constant.NORMALYPE);
        InputTextMsgDialog d = comment(a, 7, "  ");
        assertEquals("请输入内容", lastToast());
        assertTrue(d.isShowing());
        assertEquals(0, commentPosts());

        ((EditText) d.findViewById(R.id.et_input_message)).setText("房子还在吗");
        d.findViewById(R.id.tv_send).performClick();
        waitUntil(() -> "cb()".equals(js(a)));
        assertFalse(d.isShowing());
        assertEquals(1, server.comments().size());
        assertEquals(7, server.comments().get(0).getBlogId());
        assertEquals(10001, server.comments().get(0).getUserId());
        assertEquals("房子还在吗", server.comments().get(0).getContent());
    }

    @Test
    public void aServerErrorOnCommentOrUploadLeavesThePageUncalled() throws Exception {
        logIn(ZW, "Abc12345");
        PushDetailActivity a = detail("帖子", "x", Constant.NORMALYPE);
        // baseUrl is static, so the change remains for later code. Both the comment and the upload
        // requests go under /gone/. The test waits until both have arrived, then allows 200 ms for
        // their answers, and expects no script to reach the page.
        ConstantUrl.baseUrl = server.url("gone/");
        comment(a, 7, "沙发");
        Intent picker = pickFor(a, "{\"publishType\":3,\"imageMaxCount\":1}", "onPics");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, chosen("e.jpg"));
        waitUntil(() -> server.requests().stream().filter(r -> r.startsWith("POST /gone/")).count() == 2);
        idle(200);
        assertNull(js(a));
    }

    /**
     * After recreation the restored bottom dialog holds exactly one child fragment, and its button
     * still sends the url extra "y".
     */
    @Test
    public void shareSheetStillSendsAfterTheScreenIsRecreated() {
        List<SendMessageToWX.Req> sent = recordWeChat();
        ActivityController<PushDetailActivity> c = Robolectric.buildActivity(PushDetailActivity.class,
                new Intent(app, PushDetailActivity.class).putExtra("title", "详情").putExtra("url", "y")).setup();
        openShare(c.get());
        c.recreate();
        BottomDialog dialog = (BottomDialog) c.get().getSupportFragmentManager().findFragmentByTag("BottomDialog");
        assertEquals(1, dialog.getChildFragmentManager().getFragments().size());
        dialog.getChildFragmentManager().findFragmentById(R.id.fragment).getView()
                .findViewById(R.id.tv_wechat_friend).performClick();
        waitUntil(() -> sent.size() == 1);
        assertEquals("y", ((WXWebpageObject) sent.get(0).message.mediaObject).webpageUrl);
    }

    @Test
    public void answersReachTheAskingPageOnlyAfterSuccessEvenWhenAnotherDetailWasOpened() throws Exception {
        PushDetailActivity a = detail("帖子", "x", Constant.NORMALYPE);
        page(a).toLoadUrl("{\"url\":\"y\",\"title\":\"详情\"}");
        Robolectric.buildActivity(PushDetailActivity.class, nextScreen()).setup().pause().stop().destroy();
        comment(a, 7, "沙发");
        waitUntil(() -> commentPosts() == 1);
        idle(200);
        assertNull(js(a));

        logIn(ZW, "Abc12345");
        comment(a, 7, "沙发");
        waitUntil(() -> "cb()".equals(js(a)));
        Intent picker = pickFor(a, "{\"publishType\":3,\"imageMaxCount\":1}", "onPics");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, chosen("e.jpg"));
        waitUntil(() -> js(a).startsWith("onPics("));
    }

    /**
     * Saving downloads ConstantUrl.kefu and writes one file under Pictures, whose bytes must equal
     * a fresh read of the same URL. After kefu is pointed at pic/missing.txt, the failure toast
     * appears and the folder still holds one file.
     */
    @Test
    public void qrImageIsSavedToPicturesAndAFailedDownloadSaysSo() throws Exception {
        AndroidInterface page = page(detail("联系客服", ConstantUrl.other_contact, Constant.NORMALYPE));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        page.toSaveQRImage();
        waitUntil(() -> "图片已保存到相册".equals(lastToast()));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        try (java.io.InputStream in = new URL(ConstantUrl.kefu).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }

        ConstantUrl.kefu = server.url("pic/missing.txt");
        page.toSaveQRImage();
        waitUntil(() -> "保存失败".equals(lastToast()));
        assertEquals(1, dir.listFiles().length);
    }

    /**
     * The found tab loads url_found with the logged-in user id appended: 10001 for this account. A
     * pull reloads the page once but stays Refreshing until the page calls endRefreshFeedList,
     * after which the state returns to None.
     */
    @Test
    public void foundTabLoadsTheUsersFeedAndRefreshesUntilThePageEndsIt() {
        logIn(ZW, "Abc12345");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.tv_found);
        View found = main.getSupportFragmentManager().findFragmentByTag("found").getView();
        WebView w = find(found, WebView.class);
        assertEquals(ConstantUrl.url_found + 10001, shadowOf(w).getLastLoadedUrl());
        SmartRefreshLayout refresh = found.findViewById(R.id.refresh_found);
        refresh.autoRefresh();
        idle(3000);
        assertEquals(1, shadowOf(w).getReloadInvocations());
        assertEquals(RefreshState.Refreshing, refresh.getState());
        ((AndroidInterface) shadowOf(w).getJavascriptInterface("android")).endRefreshFeedList();
        idle(3000);
        assertEquals(RefreshState.None, refresh.getState());
    }
}
