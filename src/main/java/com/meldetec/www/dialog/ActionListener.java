package com.meldetec.www.dialog;

/**
 * What a picker dialog reports when its done or cancel button is tapped.
 */
public abstract class ActionListener {

    public abstract void onDoneClick(BaseDialogFragment fragment);

    public abstract void onCancelClick(BaseDialogFragment fragment);
}
