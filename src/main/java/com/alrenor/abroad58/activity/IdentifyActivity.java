/*
 * Shows an identity-verification web page in an embedded AgentWeb view and passes image uploads
 * back to it. select stores an upload type and a JavaScript function name in static fields, then
 * opens an image picker. The picked paths come back through onActivityResult, and uploadPic posts
 * each file as a multipart request. Every successful response is then passed as JSON to that
 * JavaScript function in the loaded page. Because the fields are static, the latest select call
 * decides the type and the callback for all uploads that follow.
 */
package com.alrenor.abroad58.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.api.FileUploadService;
import com.alrenor.abroad58.bean.UploadImgBean;
import com.alrenor.abroad58.utils.BaseSp;
import com.alrenor.abroad58.utils.GlideLoader;
import com.alrenor.abroad58.utils.ToastUtil;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IdentifyActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ll_detailBase)
    LinearLayout llDetailBase;

    /**
     * Created in initView and used later by uploadPic to call into the page, so uploads rely on
     * initView having run on this instance.
     */
    private AgentWeb mAgentWeb;

    private AndroidInterface androidInterface;
    /**
     * Request code shared by select and onActivityResult; only results carrying it are treated as
     * picked images.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;

    private ArrayList<String> mImagePaths;

    /**
     * Static so that select, which has no instance, can hand these values to uploadPic; each new
     * select call overwrites both for every later upload.
     */
    private static String publishType;
    private static String methodName;
    /**
     * Holds the image URL from the most recent successful upload; with several files it ends up as
     * whichever response arrived last.
     */
    private static String imgUrl;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify);
        // Views must be bound before initView, which writes the title and attaches the web view to
        // llDetailBase.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        // The page URL is the personal certification base with the stored user ID appended
        // directly, with no separator added here.
        String url = ConstantUrl.urlpersonalcert+ BaseSp.getInstance().getUserId();
        Log.i("aaa", url);
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(llDetailBase, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(url);
            androidInterface = new AndroidInterface(mAgentWeb, this);
            // Exposes androidInterface to the page's JavaScript under the name "android".
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", androidInterface);



    }

    private void uploads() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, and cancelled picks, are ignored.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");

            //获取选择器返回的数据
            mImagePaths = data.getStringArrayListExtra("selectItems");
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("当前选中图片路径：\n\n");
            for (int i = 0; i < mImagePaths.size(); i++) {
                stringBuffer.append(mImagePaths.get(i) + "\n\n");
            }
        // Each picked file is uploaded by its own asynchronous request, so responses, and the
        // JavaScript callbacks they trigger, may arrive in any order.
        if (imagePaths.size()!=0){
            for (int i = 0; i < imagePaths.size(); i++) {
                uploadPic(new File(imagePaths.get(i)));
            }
        }
            // Shows only the number of picked paths, for example "3" after choosing three images.
            ToastUtil.showToast(getApplicationContext(),""+imagePaths.size());
        }
    }

//上传图片
    private void uploadPic(File statusFile) {
        // The upload type goes out as a plain part with no media type, using the value last stored
        // by select.
        RequestBody uploadTpye = RequestBody.create(null, publishType);
        //创建MultipartBody.Part
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("uploadFile","IMG1.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), statusFile));
        // A new Retrofit client is built for every single upload.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        FileUploadService fileUploadService = retrofit.create(FileUploadService.class);
        Call<UploadImgBean> call = fileUploadService.upload(uploadTpye,filePart);
        call.enqueue(new Callback<UploadImgBean>() {
            @Override
            public void onResponse(Call<UploadImgBean> call, Response<UploadImgBean> response) {
                UploadImgBean uploadImgBean = response.body();
                // Responses with status 500 or with no parsed body are dropped without any
                // message; any other code with a body is handled as a success.
                if (response.code() != 500 && uploadImgBean != null) {
                    Log.i("aaa", uploadImgBean.getData().toString());
                    imgUrl = uploadImgBean.getData().getImgUrl();
                    String json = new Gson().toJson(uploadImgBean.getData());
                Log.i("aaa", json);
                // Calls the page function named by methodName with the response data serialized as
                // JSON, for example methodName(dataJson).
                mAgentWeb.getJsAccessEntrace().quickCallJs(methodName,json);
                }
            }

            @Override
            public void onFailure(Call<UploadImgBean> call, Throwable t) {
                ToastUtil.showToast(getApplicationContext(), "网络异常");
            }

        });
    }


    /**
     * 允许外部程序调用传递过来publishType标识
     * @param publishType
     * @param methodName
     */
    public static void select(Context context, String publishType,String methodName) {
        IdentifyActivity.publishType = publishType;
        IdentifyActivity.methodName = methodName;

        //打开选择,本次允许选择的数量
        ImagePicker.getInstance()
                .setTitle("标题")
                //设置是否显示拍照按钮
                .showCamera(true)
                //设置是否展示图片
                .showImage(true)
                //设置是否展示视频
                .showVideo(true)
                //设置最大选择图片数目
                .setMaxCount(9)
                .setImageLoader(new GlideLoader())
                .start((Activity) context, REQUEST_SELECT_IMAGES_CODE);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
