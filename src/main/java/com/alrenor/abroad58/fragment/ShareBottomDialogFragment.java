/*
 * Shows the WeChat friend, moments and cancel choices, and turns a pick into a WeChat web-page
 * share request. getInstance packs the url, title, description and thumb url into the arguments,
 * and share reads them back when a choice is tapped. share fetches and shrinks the thumb on a
 * background thread via loadThumb. It then builds and sends the request on the main thread and
 * dismisses the parent fragment, which is cast to DialogFragment. The sending flag is set and
 * cleared on the main thread, and it makes extra taps do nothing while a share is in progress.
 */
package com.alrenor.abroad58.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrenor.abroad58.R;
import com.alrenor.abroad58.app.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The share sheet shown inside BottomDialog: sends the page to a WeChat friend or to moments as a
 * web-page message, with the picture at thumbUrl as its thumb.
 */
public class ShareBottomDialogFragment extends Fragment implements View.OnClickListener {

    /**
     * getInstance writes these keys and share reads them, so renaming one side breaks the lookup.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESC = "desc";
    private static final String ARG_THUMB_URL = "thumbUrl";
    // Longest side of the thumb, in pixels.
    private static final int THUMB_SIZE = 150;

    /**
     * True from a share tap until its request is sent. It is only touched on the main thread, so
     * no locking is needed.
     */
    private boolean sending = false;

    public static ShareBottomDialogFragment getInstance(String url, String title, String desc, String thumbUrl) {
        ShareBottomDialogFragment fragment = new ShareBottomDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESC, desc);
        args.putString(ARG_THUMB_URL, thumbUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_bottom_dialog, container, false);
        view.findViewById(R.id.tv_wechat_friend).setOnClickListener(this);
        view.findViewById(R.id.tv_wechat_moments).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wechat_friend:
                share(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.tv_wechat_moments:
                share(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.tv_cancel:
                // Cancel closes the parent dialog without sending anything.
                dismissDialog((DialogFragment) getParentFragment());
                break;
        }
    }

    /**
     * Fetches the thumb off the main thread, then sends the request and closes the dialog on the
     * main thread.
     */
    private void share(final int scene) {
        // Stops a second tap from starting another download and request before the first one
        // finishes.
        if (sending) {
            return;
        }
        sending = true;
        Bundle args = getArguments();
        final String url = args.getString(ARG_URL);
        final String title = args.getString(ARG_TITLE);
        final String desc = args.getString(ARG_DESC);
        final String thumbUrl = args.getString(ARG_THUMB_URL);
        // The parent and the handler are captured here, on the main thread, for use after the
        // download ends.
        final DialogFragment dialog = (DialogFragment) getParentFragment();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network fetch runs off the main thread. A null result still lets the share
                // go ahead, just without a thumb.
                final byte[] thumb = loadThumb(thumbUrl);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = desc;
                        if (thumb != null) {
                            msg.thumbData = thumb;
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Appending the current time in milliseconds gives each request its own
                        // transaction id.
                        req.transaction = "webpage" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = scene;
                        MyApplication.mWxApi.sendReq(req);

                        // Reset before dismissing, so a later tap can share again.
                        sending = false;
                        dismissDialog(dialog);
                    }
                });
            }
        }).start();
    }

    /**
     * The isAdded check skips a dialog that is not attached. dismissAllowingStateLoss avoids the
     * exception that dismiss throws after state has been saved.
     */
    private void dismissDialog(DialogFragment dialog) {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The picture at thumbUrl scaled to at most THUMB_SIZE px as JPEG bytes, or null when there is
     * no url or the fetch fails.
     */
    private static byte[] loadThumb(String thumbUrl) {
        // A null or empty url returns null at once, without opening a connection.
        if (TextUtils.isEmpty(thumbUrl)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(thumbUrl).openConnection();
            // Connect and read may each take up to 5000 ms before failing into the catch.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any status other than 200 gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream returns null for data that is not a picture, which ends here with null.
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                return null;
            }
            // The scale fits the longer side into THUMB_SIZE and never enlarges. For 600x400 the
            // scale is 0.25, giving 150x100. For 100x80 it is min(1, 1.5) = 1, so the picture
            // stays 100x80.
            float scale = Math.min(1f, THUMB_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
            // The 1 px floor keeps very thin pictures valid. 3000x8 scales by 0.05 to a height of
            // 0.4, which rounds to 0 and is raised to 1.
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, height, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
            // createScaledBitmap may return the source itself when the size is unchanged, so thumb
            // is recycled only when it is a separate bitmap.
            if (thumb != bitmap) {
                thumb.recycle();
            }
            bitmap.recycle();
            byte[] data = out.toByteArray();
            return data.length > 0 ? data : null;
        } catch (Exception e) {
            Log.i("aaa", "分享缩略图加载失败 " + e.getMessage());
            return null;
        } finally {
            // Disconnects on every path, including the early null returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
