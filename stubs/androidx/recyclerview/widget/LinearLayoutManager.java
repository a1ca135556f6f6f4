/*
 * Stand-in for androidx.recyclerview's LinearLayoutManager: it tells the RecyclerView stand-in
 * which way to lay its rows out, and whether the last item comes first.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
    }
}
