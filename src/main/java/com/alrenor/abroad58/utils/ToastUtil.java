package com.alrenor.abroad58.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows msg as a short toast; does nothing without a context (a fragment already detached).
     */
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
