/*
 * A bridge object exposed to web pages in an AgentWeb view; page script can call each
 * @JavascriptInterface method. The calls read or update user data held in the BaseSp singleton, or
 * open native activities with intents. Some calls hand results back to the page later, through
 * PushDetailActivity helpers, using the JS method name the page passed in. The constructor
 * initialises BaseSp with the context. toBackUrl and toUserLogout cast that context to Activity,
 * so it must be an Activity for those calls.
 */
package com.alrenor.abroad58.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.alrenor.abroad58.R;
import com.alrenor.abroad58.activity.IdentifyActivity;
import com.alrenor.abroad58.activity.LoginActivity;
import com.alrenor.abroad58.activity.PictureViewActivity;
import com.alrenor.abroad58.activity.PushDetailActivity;
import com.alrenor.abroad58.bean.JSUrlBean;
import com.alrenor.abroad58.bean.JsChooseImgBean;
import com.alrenor.abroad58.bean.ShareUrlBean;
import com.alrenor.abroad58.choosecity.CityListActivity;
import com.alrenor.abroad58.customizeview.InputTextMsgDialog;
import com.alrenor.abroad58.fragment.FoundFragment;
import com.alrenor.abroad58.utils.BaseSp;
import com.alrenor.abroad58.utils.DonwloadSaveImg;
import com.alrenor.abroad58.utils.ToastUtil;

public class AndroidInterface {

    /**
     * The AgentWeb instance passed to PushDetailActivity.comment so that a sent comment can be
     * reported back to the page.
     */
    private AgentWeb agent;
    /**
     * Context used to start intents and build dialogs; toBackUrl and toUserLogout cast it to
     * Activity.
     */
    private Context context;


    /**
     * BaseSp is initialised here so that every later bridge call can read stored values.
     */
    public AndroidInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
        //初始化sp
        BaseSp.getInstance().init(context);

    }


    //获取token
    @JavascriptInterface
    public String getToken(){
        return BaseSp.getInstance().getToken();
    }

    @JavascriptInterface
    public String toSelectCity(String methodName){
        // Opens the city list with the current location and the page's JS method name, which the
        // city screen can use to report the choice. The page gets an empty string at once, not the
        // chosen city.
        Intent it = new Intent(context, CityListActivity.class);
        it.putExtra("city",BaseSp.getInstance().getCurrentLocation());
        it.putExtra("methodName",methodName);
        context.startActivity(it);

        return "";
    }
    //获取用户信息
    @JavascriptInterface
    public String toFetchUserInfo(){
        // Returns the stored login info only while logged in; otherwise the page receives null.
        if (BaseSp.getInstance().isLogin()){
            return BaseSp.getInstance().getLoginInfo();
        }else {
            return null;
        }
    }

    /**
     * 返回上一级
     */
    @JavascriptInterface
    public void toBackUrl(){
        Log.i("aaa","toBackUrl");
        ((Activity)context).finish();

    }

    /**
     * 评论
     */
    @JavascriptInterface
    public void toComment(final int id, final String methodName){
        Log.i("aaa",""+id);
        Log.i("aaa","调用到了");
        Log.i("aaa",methodName);
        // Shows a text input dialog. When send is tapped, the entered text, the post id and the JS
        // callback name go to PushDetailActivity.comment, and then the dialog closes.
        final InputTextMsgDialog dialog = new InputTextMsgDialog(context, R.style.dialog_center);
        dialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                //点击发送按钮后，回调此方法,msg为输入的值
                PushDetailActivity.comment(agent,id,msg,methodName);
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * 选择图片
     */
    @JavascriptInterface
    public String toSelectPicture(String json, String methodName){

        Log.i("aaa",methodName);
        Log.i("aaa",json);
        // The page's JSON is parsed with Gson into a publish type and a maximum image count, which
        // choose and limit the picture selector.
        JsChooseImgBean result = new Gson().fromJson(json, JsChooseImgBean.class);
        int publishType = result.getPublishType();
        int imageMaxCount = result.getImageMaxCount();
        Log.i("aaa",""+result.getImageMaxCount());
        Log.i("aaa",""+result.getPublishType());

        // Identity screens use their own selector, which takes no image count; every other context
        // goes through PushDetailActivity with the count.
        if (context instanceof IdentifyActivity) {
            IdentifyActivity.select(context, publishType + "", methodName);
        } else {
            PushDetailActivity.select(context,publishType+"",imageMaxCount,methodName);
        }
        // Returns an empty string at once; the selected pictures reach the page later through
        // methodName.
        return "";
    }

    @JavascriptInterface
    public void toPreviewPictures(String pictureUrls){
        Log.i("aaa",pictureUrls);

        Intent intent = new Intent(context, PictureViewActivity.class);
        // The page's URL string is passed unchanged under the "value" extra.
        intent.putExtra("value", pictureUrls);
        context.startActivity(intent);

    }

    @JavascriptInterface
    public void toLoadUrl(String json){

        Log.i("aaa",json);

        // The parsed title and url open PushDetailActivity as a new native page.
        JSUrlBean result = new Gson().fromJson(json, JSUrlBean.class);

        Intent intent = new Intent(context, PushDetailActivity.class);
        intent.putExtra("title", result.getTitle());
        intent.putExtra("url", result.getUrl());
        context.startActivity(intent);

    }

    @JavascriptInterface
    public void toUserLogout(){
        // Clears stored user data, then shows a toast and finishes the current activity.
        BaseSp.getInstance().clearUserInfo();
        ToastUtil.showToast(context,"退出登录成功！");
        ((Activity)context).finish();

    }

    @JavascriptInterface
    public void toUserLogin(){
        //跳转登录界面
        Intent it = new Intent(context, LoginActivity.class);
        context.startActivity(it);
    }

    /**
     * 保存二维码图片到本地
     */
    @JavascriptInterface
    public void toSaveQRImage(){
        //开启线程下载图片保存到本地
        DonwloadSaveImg.donwloadImg(context, ConstantUrl.kefu);
        Log.i("aaa","调用到了保存图片");
    }

    @JavascriptInterface
    public String getcurrentCity(){
        Log.i("aaa","调用到了获取当前城市");
        // Builds the JSON text by hand: city "Paris" with code "123" gives
        // {"city":"Paris","cid":"123"}.
        return "{\"city\":\""+BaseSp.getInstance().getCurrentLocation()+"\",\"cid\":\""+
                BaseSp.getInstance().getCityCode()+"\"}";
    }

    @JavascriptInterface
    public void toupdateAvatarUrl(String value){
        // This and the following update calls only change the locally stored profile; nothing is
        // sent to the server here.
        BaseSp.getInstance().setHeadUrl(value);

    }


    @JavascriptInterface
    public void toUpdateNickName(String name){
        BaseSp.getInstance().setNickname(name);
    }

    @JavascriptInterface
    public void toUpdateSignture(String value){

        BaseSp.getInstance().setSignature(value);
    }

    @JavascriptInterface
    public void toUpdateGender(int value){
        Log.i("aaa","更新性别"+value);
        BaseSp.getInstance().setSex(value);
    }

    @JavascriptInterface
    public void endRefreshFeedList(){
        Log.i("aaa","停止刷新");
        // A static call that tells FoundFragment to stop its refresh state.
        FoundFragment.stopRefresh();

    }

    @JavascriptInterface
    public void toLoadShareUrl(String json){
        Log.i("aaa",json);
        // The share JSON opens PushDetailActivity with type SHARETYPE plus the share title, URL,
        // description and thumbnail, which marks it apart from a normal detail page.
        ShareUrlBean result = new Gson().fromJson(json, ShareUrlBean.class);

        Intent intent = new Intent(context, PushDetailActivity.class);
        intent.putExtra("title", result.getShareTitle());
        intent.putExtra("url", result.getShareUrl());
        intent.putExtra("shareDesc", result.getShareDesc());
        intent.putExtra("shareThumbImageUrl", result.getShareThumbImageUrl());
        intent.putExtra("type", Constant.SHARETYPE);
        context.startActivity(intent);
    }



}
