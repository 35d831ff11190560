/*
 * Builds a full-width input dialog pinned to the bottom of the screen and passes non-blank text to
 * a listener. The constructor inflates the layout, wires the send button to send() and sets up the
 * window. setmOnTextSendListener can be called any time before the user taps send.
 */
package com.alrenor.abroad58.customizeview;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alrenor.abroad58.R;
import com.alrenor.abroad58.utils.ToastUtil;

/**
 * Comment box at the bottom of the screen: a text field and a 发送 button. Sending empty text
 * only toasts "请输入内容"; otherwise the listener receives the text (trimmed). The dialog stays
 * open until its owner dismisses it.
 */
public class InputTextMsgDialog extends AppCompatDialog {

    private EditText etInputMessage;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        // The content must be set before the findViewById calls, which search inside it.
        setContentView(R.layout.dialog_input_text_msg);
        etInputMessage = (EditText) findViewById(R.id.et_input_message);
        TextView tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // If the dialog has no window, these layout steps are skipped.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The keyboard opens with the dialog, and the window resizes so the field stays above
            // the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    private void send() {
        // Trimming makes input of only spaces count as empty: "  " becomes "" and only shows the
        // toast.
        String msg = etInputMessage.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(getContext(), "请输入内容");
            return;
        }
        // With no listener the text is dropped without notice. The field is not cleared in either
        // case.
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg);
        }
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
}
