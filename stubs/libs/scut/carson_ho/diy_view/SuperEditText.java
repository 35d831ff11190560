// Stand-in for SuperEditText (scut.carson_ho.diy_view), which is not served: the app uses it as a
// plain edit field, so it is an AppCompatEditText with the usual constructors.
package scut.carson_ho.diy_view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class SuperEditText extends AppCompatEditText {

    public SuperEditText(Context context) {
        super(context);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
