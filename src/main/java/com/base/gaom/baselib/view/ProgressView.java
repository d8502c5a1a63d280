/*
 * The constructor builds the whole dialog in code: a vertical layout with a rounded, translucent
 * black background holding a ProgressBar over a white message, sized from the screen density. show
 * and dismiss toggle the dialog and the isrun flag, which the dismiss listener also clears.
 */
package com.base.gaom.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small loading dialog: a spinner over a message. It can be shown again after dismiss.
 */
public class ProgressView {
    private final Dialog dialog;
    private boolean isrun;

    public ProgressView(Context context, String message) {
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels; on a density-2 screen this is 32 px, and the message gets half of it,
        // 16 px, above its text.
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB: the CC alpha makes the black about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, padding / 2, 0, 0);
        layout.addView(messageView);

        dialog = new Dialog(context);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // A touch outside does not close it.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // Clears the window's own background so only the rounded layout and its corners show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back dismisses it; isIsrun must then say so.
        dialog.setOnDismissListener(d -> isrun = false);
    }

    public void show() {
        dialog.show();
        isrun = true;
    }

    public void dismiss() {
        dialog.dismiss();
        isrun = false;
    }

    /**
     * True while the dialog is showing.
     */
    public boolean isIsrun() {
        return isrun;
    }
}
