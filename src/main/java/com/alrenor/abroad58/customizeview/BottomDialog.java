/*
 * Shows another fragment inside a dialog pinned to the bottom of the screen, full width and only
 * as tall as its content, and calls a listener whenever the dialog goes away. The hosted fragment
 * has to be set through setFragment before the dialog is first shown. onCreateView places it into
 * the layout's fragment container, and onStart sizes and animates the window once it exists.
 */
package com.alrenor.abroad58.customizeview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alrenor.abroad58.R;

public class BottomDialog extends DialogFragment {

    public static final String TAG = "BottomDialog";
    private OnCancelListener onCancelListener;

    private Fragment fragment;

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog theme itself comes from R.style.Bottom in onCreateDialog, not from the theme
        // passed here.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.Bottom);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_dialog_bottomdialog, container);
        // A dialog that the system restores gets its fragment back from the child fragment manager.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog and its window exist by then; setAttributes is what
        // applies the width and height changes.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();  //获取对话框当前的参值
        params.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度占满屏幕
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度包裹内容
        window.setWindowAnimations(R.style.BootomAnimation); //添加动画
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal by any route, such as a back press or a dismiss() call, reaches here.
        if (onCancelListener != null) {
            onCancelListener.onCancelListener();
        }
    }

    public interface OnCancelListener {
        void onCancelListener();
    }
}
