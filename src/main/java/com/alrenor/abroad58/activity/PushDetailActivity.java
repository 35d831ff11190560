/*
 * Shows a web page inside an AgentWeb view. The page address comes from the launching Intent's
 * "url" extra, and the screen adds pull-to-refresh, a back button and an optional share sheet. An
 * AndroidInterface object is exposed to the page's JavaScript under the name "android". The static
 * select() stores an upload type and a JS callback name in static fields and opens the image
 * picker; onActivityResult() passes the chosen paths to uploadPics(), which posts them as
 * multipart parts and hands the returned data as JSON to that callback. comment() and city events
 * from EventBus also report back by calling named JS functions.
 */
package com.alrenor.abroad58.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.alrenor.abroad58.R;
import com.alrenor.abroad58.api.AndroidInterface;
import com.alrenor.abroad58.api.BlogService;
import com.alrenor.abroad58.api.Constant;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.api.FileUploadService;
import com.alrenor.abroad58.bean.BlogCommonBean;
import com.alrenor.abroad58.bean.UploadImgBean;
import com.alrenor.abroad58.bean.UploadImgsBean;
import com.alrenor.abroad58.customizeview.BottomDialog;
import com.alrenor.abroad58.eventbusbean.HChooseCityBusBean;
import com.alrenor.abroad58.fragment.ShareBottomDialogFragment;
import com.alrenor.abroad58.utils.BaseSp;
import com.alrenor.abroad58.utils.GlideLoader;
import com.alrenor.abroad58.utils.ToastUtil;
import com.alrenor.abroad58.utils.Utils;
import com.umeng.socialize.utils.ContextUtil;
import com.lcw.library.imagepicker.ImagePicker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PushDetailActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_detailBase)
    LinearLayout llDetailBase;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    //设置libAgentWeb
    private AgentWeb mAgentWeb;
    /**
     * Page address from the Intent. It also decides back-button handling, the reload in onResume
     * and the shared link.
     */
    private String url;
    /**
     * Read from the Intent at start; for SHARETYPE launches it is read again when sharing.
     */
    private String shareThumbImageUrl;
    /**
     * Share title and description. Set only when the share icon is tapped.
     */
    private String title;
    private String content;
    private AndroidInterface androidInterface;
    private WebView webView;
    /**
     * Share link, copied from url on each share tap.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_detail);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        shareThumbImageUrl = intent.getStringExtra("shareThumbImageUrl");
        String pageTitle = intent.getStringExtra("title");
        // The share icon shows only when the title is exactly one of these three strings.
        // Otherwise it stays hidden unless the type check below turns it on.
        tvTitle.setText(pageTitle);
        if (pageTitle.equals("详情") || pageTitle.equals("帖子") || pageTitle.equals("查看详情")) {
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivShare.setVisibility(View.GONE);
        }
        // SHARETYPE always makes the share icon visible, overriding the title rule. A missing
        // "type" extra counts as NORMALYPE.
        int type = intent.getIntExtra("type", Constant.NORMALYPE);
        if (type == Constant.SHARETYPE) {
            ivShare.setVisibility(View.VISIBLE);
        }

        // Builds a WebView that fills llDetailBase and has the default progress bar, then starts
        // loading url straight away.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(llDetailBase, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(url);

        // Registered under the name "android", so page scripts reach androidInterface through that
        // name.
        androidInterface = new AndroidInterface(mAgentWeb, this);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", androidInterface);
        // Kept so that both pull-to-refresh and onResume reload this same WebView.
        webView = mAgentWeb.getWebCreator().getWebView();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts a reload and ends the refresh animation at once, without waiting for the
                // page to finish loading.
                webView.reload();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register() in onCreate; without it EventBus would keep delivering to, and
        // holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // On publish pages the back tap calls the page's canBack JS function instead of
                // closing the activity. Every other page finishes right away.
                if (Utils.isPublishUrl(url)) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("canBack");
                } else {
                    finish();
                }

                break;
            case R.id.iv_share:
                //分享
                path = url;
                title = "华人同城";
                content = "只要有华人的地方，就有我们的服务！";

                Intent intent = getIntent();

                int type = intent.getIntExtra("type", Constant.NORMALYPE);
                // For SHARETYPE launches the title, description and thumbnail come from the Intent
                // extras instead; the link stays the page url.
                if (type == Constant.SHARETYPE) {
                    title = intent.getStringExtra("title");
                    content = intent.getStringExtra("shareDesc");
                    shareThumbImageUrl = intent.getStringExtra("shareThumbImageUrl");

                }

                // The share fragment is placed inside a BottomDialog and shown through the support
                // fragment manager.
                BottomDialog bottomDialog = new BottomDialog();
                ShareBottomDialogFragment shareBottomDialogFragment = ShareBottomDialogFragment.getInstance(path, title, content, shareThumbImageUrl);
                bottomDialog.setFragment(shareBottomDialogFragment);
                bottomDialog.show(getSupportFragmentManager(), "BottomDialog");
                break;
        }
    }

    /**
     * Request code passed to ImagePicker in select(). onActivityResult only acts on replies
     * carrying this code.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    private ArrayList<String> mImagePaths;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SELECT_IMAGES_CODE:
                // Only a RESULT_OK reply is read for its "selectItems" list. Any other result code
                // leaves the page untouched.
                if (resultCode == RESULT_OK) {
                    //获取选择器返回的数据
                    ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                    mImagePaths = data.getStringArrayListExtra("selectItems");

                    uploadPics(images);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Static so that select(), which has no instance, can set the JS callback that the upload
     * responses call later. Every instance shares it, and the last select() call wins.
     */
    private static String methodName;

    private void uploadPics(List<String> images) {
        // The type stored by the last select() call, sent as a plain form field with no media
        // type.
        RequestBody publishTypeBody = RequestBody.create(null, publishType);
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        // Parts are named in selection order. For example, three paths give img1/img1.jpg,
        // img2/img2.jpg and img3/img3.jpg.
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i);
            File file = new File(path);
            RequestBody filePart = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("img" + (i + 1), "img" + (i + 1) + ".jpg", filePart);
            parts.add(body);
        }

        // A new Retrofit client with Gson conversion is built for each upload.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        FileUploadService fileUploadService = retrofit.create(FileUploadService.class);
        // Sends the stored token, the type field and all image parts in one request.
        Call<UploadImgsBean> call = fileUploadService.uploadArr(BaseSp.getInstance().getToken(), publishTypeBody, parts);
        call.enqueue(new Callback<UploadImgsBean>() {
            @Override
            public void onResponse(Call<UploadImgsBean> call, Response<UploadImgsBean> response) {
                UploadImgsBean uploadImgsBean = response.body();
                // Only a non-500 reply with a parsed body reaches the page. The data part is
                // serialised back to JSON and passed as the single argument of methodName; any
                // other reply does nothing.
                if (response.code() != 500 && uploadImgsBean != null) {
                    Gson gson = new Gson();
                    String jsonData = gson.toJson(uploadImgsBean.getData());
                    Log.i("aaa", jsonData);
                    mAgentWeb.getJsAccessEntrace().quickCallJs(methodName, jsonData);

                }


            }

            @Override
            public void onFailure(Call<UploadImgsBean> call, Throwable t) {
                // Reached only when no HTTP reply could be read. It shows the network-error toast
                // and does not notify the page.
                ToastUtil.showToast(getApplicationContext(), "网络异常");
            }
        });
    }

    private static String imgUrl;
    /**
     * Upload category set by select() and read by both upload methods.
     */
    private static String publishType;

    /**
     * Single-file variant. It sends one part named uploadFile with file name IMG1.jpg and no
     * token. On success it keeps the returned image URL in imgUrl, then calls methodName with the
     * data as JSON.
     */
    private void uploadPic(File file) {
        RequestBody publishTypeBody = RequestBody.create(null, publishType);
        RequestBody filePart = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploadFile", "IMG1.jpg", filePart);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        FileUploadService fileUploadService = retrofit.create(FileUploadService.class);
        Call<UploadImgBean> call = fileUploadService.upload(publishTypeBody, body);
        call.enqueue(new Callback<UploadImgBean>() {
            @Override
            public void onResponse(Call<UploadImgBean> call, Response<UploadImgBean> response) {
                UploadImgBean uploadImgBean = response.body();
                if (response.code() != 500 && uploadImgBean != null) {
                    Log.i("aaa", uploadImgBean.toString());
                    imgUrl = uploadImgBean.getData().getImgUrl();
                    Gson gson = new Gson();
                    String jsonData = gson.toJson(uploadImgBean.getData());
                    Log.i("aaa", jsonData);
                    mAgentWeb.getJsAccessEntrace().quickCallJs(methodName, jsonData);

                }

            }

            @Override
            public void onFailure(Call<UploadImgBean> call, Throwable t) {
                ToastUtil.showToast(getApplicationContext(), "网络异常");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The user-settings page is reloaded every time the activity resumes; other urls keep
        // their current state.
        if (url.equals(ConstantUrl.user_setting)) {
            webView.reload();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HChooseCityBusBean hChooseCityBusBean) {
        // Only events whose message is "1" are handled. The event carries its own JS function
        // name, which shadows the static methodName here.
        if (hChooseCityBusBean.getMessage().equals("1")) {
            String city = hChooseCityBusBean.getCity();
            String id = hChooseCityBusBean.getCode();
            String methodName = hChooseCityBusBean.getMethodName();
            Log.i("aaa", city + id + methodName);
            // The argument is built by concatenation. For example, city "Paris" with id "75" gives
            // { "city": "Paris", "id": "75" }.
            String jsonData = "{ \"city\": \"" + city + "\"" + ", " + "\"id\": \"" + id + "\" }";
            mAgentWeb.getJsAccessEntrace().quickCallJs(methodName, jsonData);

        }

    }


    /**
     * Static, so it needs only an AgentWeb. It posts the comment text for the blog id with the
     * stored token, and when the body's status is "1" it calls the given JS function with no
     * arguments. On transport failure it shows a toast using the library's global context, since
     * no activity is at hand.
     */
    public static void comment(final AgentWeb mAgentWeb, int bolgId, String content, final String methodName) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        final BlogService blogService = retrofit.create(BlogService.class);
        Call<BlogCommonBean> blogCall = blogService.common(BaseSp.getInstance().getToken(), bolgId, content);
        blogCall.enqueue(new Callback<BlogCommonBean>() {
            @Override
            public void onResponse(Call<BlogCommonBean> call, Response<BlogCommonBean> response) {
                final BlogCommonBean body = response.body();

                Log.i("aaa", response.code() + response.message());

                if (body != null && body.getStatus().equals("1")) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs(methodName);

                }
            }

            @Override
            public void onFailure(Call<BlogCommonBean> call, Throwable t) {
                ToastUtil.showToast(ContextUtil.getContext(), "网络异常");
            }
        });
    }

    /**
     * Stores the type and callback name statically for the later upload, then opens the picker
     * with up to maxNumber images, the camera on and videos hidden. context is cast to Activity,
     * so any other Context throws ClassCastException. The picker is started with
     * REQUEST_SELECT_IMAGES_CODE, the code onActivityResult checks. Always returns an empty
     * string.
     */
    public static String select(Context context, String publishType, int maxNumber, String methodName) {
        PushDetailActivity.publishType = publishType;
        PushDetailActivity.methodName = methodName;
        ImagePicker.getInstance()
                .setTitle("选择图片")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setMaxCount(maxNumber)//设置最大选择图片数目
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start((Activity) context, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode

        return "";
    }
}
