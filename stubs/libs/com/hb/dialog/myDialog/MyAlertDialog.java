// Stand-in for MyAlertDialog (com.hb.dialog.myDialog), which is not served: a confirm dialog with a
// title, a message and two buttons, built in a chain and shown as an android.app.AlertDialog. A
// button click calls the given listener with the button view and closes the dialog. Written from
// the app's calls.
package com.hb.dialog.myDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class MyAlertDialog {

    private final Context context;
    private AlertDialog dialog;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(true);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        requireBuilt().setTitle(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        requireBuilt().setMessage(msg);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
        return this;
    }

    public void show() {
        requireBuilt().show();
    }

    private void setButton(final int which, String text, final View.OnClickListener listener) {
        // AlertDialog closes itself after a button's DialogInterface listener has run.
        requireBuilt().setButton(which, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                if (listener != null) {
                    listener.onClick(dialog.getButton(which));
                }
            }
        });
    }

    private AlertDialog requireBuilt() {
        if (dialog == null) {
            builder();
        }
        return dialog;
    }
}
