package com.alrenor.abroad58.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.alrenor.abroad58.api.ConstantUrl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * True when WeChat is installed on the phone.
     */
    public static boolean isWeixinAvilible(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks a new password: 6 to 16 characters with both letters and digits. Answers "" when it is
     * acceptable, otherwise the message to show.
     */
    public static String isPassword(String password) {
        if (password == null) {
            password = "";
        }
        if (password.length() < 6 || password.length() > 16) {
            return "密码长度为6-16位";
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else if (c >= '0' && c <= '9') {
                hasDigit = true;
            }
        }
        if (!hasLetter || !hasDigit) {
            return "密码须同时包含字母和数字";
        }
        return "";
    }

    /**
     * True when url is one of the publish pages (ConstantUrl.publish_*), where the back button is
     * left to the page itself.
     */
    public static boolean isPublishUrl(String url) {
        if (url == null) {
            return false;
        }
        String[] publishUrls = {
                ConstantUrl.publish_friend,
                ConstantUrl.publish_rent,
                ConstantUrl.publish_hr,
                ConstantUrl.publish_food,
                ConstantUrl.publish_carService,
                ConstantUrl.publish_life,
                ConstantUrl.publish_join,
                ConstantUrl.publish_houseSell,
                ConstantUrl.publish_old,
                ConstantUrl.publish_abroad,
                ConstantUrl.publish_education,
        };
        for (String publishUrl : publishUrls) {
            if (url.equals(publishUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Formats epoch milliseconds given as text as "yyyy-MM-dd HH:mm" in the phone's time zone;
     * "" for empty or unparsable text.
     */
    public static String stampToDate(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(millis.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * Gives every tab view of tabLayout left and right margins of leftDip and rightDip dp, so the
     * indicator line under each tab gets shorter. Each margin is cut so that the tab keeps its own
     * width within an equal share of the screen. Call it after the tabs have been added.
     */
    public static void setTabLine(TabLayout tabLayout, int leftDip, int rightDip) {
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        // The only child of TabLayout is its tab strip, whose children are the tab views.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                tabLayout.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                tabLayout.getResources().getDisplayMetrics());
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            ViewGroup.LayoutParams params = tabView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                tabView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int share = tabLayout.getResources().getDisplayMetrics().widthPixels / tabStrip.getChildCount();
                int room = Math.max(0, share - tabView.getMeasuredWidth()) / 2;
                marginParams.leftMargin = Math.min(left, room);
                marginParams.rightMargin = Math.min(right, room);
                tabView.setLayoutParams(marginParams);
            }
        }
        tabStrip.invalidate();
    }
}
