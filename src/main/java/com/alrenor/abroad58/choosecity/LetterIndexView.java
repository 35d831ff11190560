/*
 * Draws a vertical strip of index labels, one per 50-pixel row, and maps touches to a row. While a
 * finger is down, it shows the label in an optional TextView and reports the label and position to
 * an optional UpdateListView; lifting the finger hides the TextView. updateLetterIndexView lets
 * other code highlight a row by its first character.
 */
package com.alrenor.abroad58.choosecity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class LetterIndexView extends View {
    /**
     * -1 means no row is highlighted.
     */
    private int choosedPosition = -1;
    private String[] letters = {"Aasdas", "B", "C", "D", "E", "F", "G"};
    private Paint paint = new Paint();
    private TextView textViewDialog;//弹出当前字母提示框
    private UpdateListView updateListView;//更新listView

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);//抗锯齿
        paint.setTextSize(24f);
    }

    public void setTextViewDialog(TextView textViewDialog) {
        this.textViewDialog = textViewDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Row i has its text baseline at (i + 1) * 50 - 15 and is centred horizontally; for
        // example, row 0 sits at 35 and row 2 at 135.
        for (int i = 0; i < letters.length; i++) {
            if (i == choosedPosition) {//更新被选中的索引颜色
                paint.setColor(0xffff9400);
            } else {
                paint.setColor(Color.BLACK);
            }
            canvas.drawText(letters[i], (getWidth() - paint.measureText(letters[i])) / 2, (i + 1) * 50 - 15, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reverses the drawing rows: y = 120 gives 2.4, which truncates to 2; a small negative y
        // such as -10 also truncates to 0.
        int position = (int) (event.getY() / 50);
        if (position > -1 && position < letters.length) {
            String letter = letters[position];
            if (event.getAction() != MotionEvent.ACTION_UP) {
                if (position > -1 && position < letters.length) {
                    if (textViewDialog != null) {//显示字母
                        textViewDialog.setVisibility(View.VISIBLE);
                        textViewDialog.setText(letter);
                    }
                    if (updateListView != null) {//更新listView
                        updateListView.updateListView(letter, position);
                    }
                    // The highlight is kept after ACTION_UP, so the last touched row stays marked.
                    choosedPosition = position;
                }
            } else {//ACTION_UP
                if (textViewDialog != null) {
                    textViewDialog.setVisibility(View.GONE);
                }
            }
            invalidate();
        }
        return true;//这里一定要返回true，否则当手指按下时，event.getAction()不会是0(按下)
    }

    public static interface UpdateListView {
        public void updateListView(String letter, int position);
    }

    //接口监听
    public void setUpdateListView(UpdateListView updateListView) {
        this.updateListView = updateListView;
    }

    public void updateLetterIndexView(int i) {//i=letter.char
        for (int j = 0; j < letters.length; j++) {
            // Compares the char code with each label's first character, so 'C' (67) picks index 2
            // of the default labels; the first match wins, and no match leaves the highlight
            // unchanged.
            if (i == letters[j].charAt(0)) {
                choosedPosition = j;
                invalidate();
                break;
            }
        }
    }

    /**
     * The array is kept as given; an empty label would make updateLetterIndexView's charAt(0)
     * throw.
     */
    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }
}
