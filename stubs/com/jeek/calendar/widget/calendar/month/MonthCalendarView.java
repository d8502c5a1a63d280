// Stand-in for the month calendar view of a calendar widget library that no registry serves: the
// app only keeps a field of this type (app.SelectDateDialog) and calls nothing on it.
package com.jeek.calendar.widget.calendar.month;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MonthCalendarView extends View {
    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
