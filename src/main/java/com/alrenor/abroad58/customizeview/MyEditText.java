/*
 * An edit text that keeps the cursor at the end of the text and ignores touch-downs that come less
 * than 500 ms after the previous one.
 */
package com.alrenor.abroad58.customizeview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyEditText  extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any cursor move or selection, by touch or by code, is pulled back to the end of the
        // text.
        setSelection(getText().length());
    }

    private long lastTime=0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            //以下为防止快速点击事件
            long currentTime = System.currentTimeMillis();//获取系统的当前时间
            // A swallowed tap still resets the timer: taps at 0, 300 and 900 ms pass, drop, then
            // pass, since 900 - 300 = 600.
            if (currentTime - lastTime < 500) {
                lastTime = currentTime;//记录上次点击的时间
                return true;
            }
            lastTime = currentTime;
        }

        return super.onTouchEvent(event);
    }
}
