// Stand-in for com.liaoinstan.springview.widget.SpringView (SpringView, served by no registry):
// only the members the app calls.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.MeituanHeader;

/**
 * Pull-to-refresh container that the library drags and springs back; here a FrameLayout that
 * just holds its child. It is never dragged, so the settings below change nothing and the
 * listener is never called.
 */
public class SpringView extends FrameLayout {

    /** Which edges can be pulled. */
    public enum Give {
        TOP
    }

    /** How the header moves with the content. */
    public enum Type {
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    public SpringView(Context context) {
        super(context);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGive(Give give) {
    }

    public void setType(Type type) {
    }

    public void setListener(OnFreshListener listener) {
    }

    public void setHeader(MeituanHeader header) {
    }

    /** Ends a refresh or load; none is ever running here. */
    public void onFinishFreshAndLoad() {
    }
}
