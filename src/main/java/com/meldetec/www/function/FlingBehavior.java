/*
 * Makes an app bar follow the latest scroll direction when flung. Each nested pre-scroll stores
 * its direction in scrollDown, and a later fling flips its velocity sign to agree with it. For an
 * upward fling on a RecyclerView, it sets the consumed flag from the first visible item's position
 * before calling the stock behavior.
 */
package com.meldetec.www.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * True when the latest pre-scroll had positive dy.
     */
    private boolean scrollDown;

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout ctl, View target, float velocityX, float velocityY, boolean consumed) {
        // Flip the fling velocity when it disagrees with the last pre-scroll direction
        if ((velocityY > 0 && !scrollDown) || (velocityY < 0 && scrollDown)) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstVisibleChild = recyclerView.getChildAt(0);
            final int position = recyclerView.getChildAdapterPosition(firstVisibleChild);
            // Replaces the incoming flag: for example, first visible adapter position 5 gives
            // true, and position 2 gives false.
            consumed = position > 3;
        }
        return super.onNestedFling(coordinatorLayout, ctl, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrollDown = dy > 0;
    }
}
