// Stand-in for com.hyphenate.easeui.ui.base.EaseBaseActivity (Easemob UI kit, which needs the
// device-only chat SDK).
package com.hyphenate.easeui.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the chat screens.
 */
public abstract class EaseBaseActivity extends AppCompatActivity {

    /** Lets the content view (set before) fit below the status bar or not. */
    public void setFitSystemForTheme(boolean fitSystemForTheme) {
        ViewGroup content = findViewById(android.R.id.content);
        View parentView = content.getChildAt(0);
        if (parentView != null) {
            parentView.setFitsSystemWindows(fitSystemForTheme);
        }
    }
}
