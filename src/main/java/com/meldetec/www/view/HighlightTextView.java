/*
 * Collects style requests in a list of raw arrays and applies them all in one pass. The add
 * methods only record entries and return this for chaining, while build wraps the current content
 * in a SpannableString, turns each entry into a span and sets the result as the text. A click
 * entry is told apart from a colour entry by the type of its first element. Because build leaves
 * the list as it is, a second build applies every earlier entry again to the new content.
 */
package com.meldetec.www.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView whose text is set with styled stretches: addContent(text), then any number of
 * addClickStyleByKey(listener, underline, key) (the first occurrence of key becomes tappable) and
 * addFontColorStyle(color, start, end) (characters start..end-1 take the colour), then build().
 * The styles pile up in getSpanBuilder() until it is cleared.
 */
public class HighlightTextView extends AppCompatTextView {

    public interface OnHighlightClickListener {
        void onTextClick(int flag, View view);
    }

    /**
     * Each entry is either {listener, underline, key} or {color, start, end}, and build relies on
     * that layout when it casts.
     */
    private final List<Object[]> spanBuilder = new ArrayList<>();
    private String content = "";

    public HighlightTextView(Context context) {
        super(context);
    }

    public HighlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighlightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<Object[]> getSpanBuilder() {
        return spanBuilder;
    }

    public HighlightTextView addContent(String content) {
        this.content = content;
        return this;
    }

    public HighlightTextView addClickStyleByKey(OnHighlightClickListener listener, boolean underline, String key) {
        spanBuilder.add(new Object[]{listener, underline, key});
        return this;
    }

    public HighlightTextView addFontColorStyle(int color, int start, int end) {
        spanBuilder.add(new Object[]{color, start, end});
        return this;
    }

    public void build() {
        SpannableString text = new SpannableString(content);
        boolean clickable = false;
        for (int i = 0; i < spanBuilder.size(); i++) {
            Object[] span = spanBuilder.get(i);
            if (span[0] instanceof OnHighlightClickListener) {
                final OnHighlightClickListener listener = (OnHighlightClickListener) span[0];
                final boolean underline = (Boolean) span[1];
                int start = content.indexOf((String) span[2]);
                if (start < 0) {
                    continue;
                }
                // The listener gets the entry's index in the whole list, counting colour entries
                // and click entries whose key was not found. So in
                // addClickStyleByKey(a).addFontColorStyle(..).addClickStyleByKey(b), the second
                // key reports flag 2.
                final int flag = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onTextClick(flag, widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(underline);
                    }
                }, start, start + ((String) span[2]).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                clickable = true;
            } else {
                // The range is clamped to the content: with 10 characters, start 8 and end 20
                // colour characters 8..9, while a start of 12 becomes 10 and gives an empty span.
                int start = Math.max(0, Math.min((Integer) span[1], content.length()));
                int end = Math.max(start, Math.min((Integer) span[2], content.length()));
                text.setSpan(new ForegroundColorSpan((Integer) span[0]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // LinkMovementMethod is what routes taps to the ClickableSpans; it is set only when at
        // least one key was found in the content.
        if (clickable) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(text);
    }
}
