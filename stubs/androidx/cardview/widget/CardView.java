/*
 * Stand-in for androidx.cardview's CardView, which no registry reached here serves: a frame
 * that layouts can hold and that takes clicks like any view.
 */
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
