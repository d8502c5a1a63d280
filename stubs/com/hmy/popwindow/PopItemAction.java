// Stand-in for com.hmy.popwindow.PopItemAction (PopWindow, served by no registry): only the
// members the app calls.
package com.hmy.popwindow;

/**
 * One row of a {@link PopWindow}: its text, its style, and what a click on it runs (none for a
 * row that only closes the sheet).
 */
public class PopItemAction {

    public enum PopItemStyle {
        Normal, Cancel
    }

    public interface OnClickListener {
        void onClick();
    }

    final String mText;
    final PopItemStyle mStyle;
    final OnClickListener mOnClickListener;

    public PopItemAction(String text, PopItemStyle style, OnClickListener onClickListener) {
        mText = text;
        mStyle = style;
        mOnClickListener = onClickListener;
    }

    public PopItemAction(String text, PopItemStyle style) {
        this(text, style, null);
    }
}
