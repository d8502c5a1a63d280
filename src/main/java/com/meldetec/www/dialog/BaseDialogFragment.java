package com.meldetec.www.dialog;

import android.app.DialogFragment;

/**
 * Base of the app's picker dialogs: they report done/cancel to an ActionListener.
 */
public class BaseDialogFragment extends DialogFragment {
    protected ActionListener actionListener;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
