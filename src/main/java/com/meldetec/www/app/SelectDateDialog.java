/*
 * Declares only state for a date selection: a text input, a month calendar view, a date label, the
 * selected year, month and day as ints, and a string array; it has no methods.
 */
package com.meldetec.www.app;

import android.widget.EditText;
import android.widget.TextView;

import com.jeek.calendar.widget.calendar.month.MonthCalendarView;

public class SelectDateDialog {
        private EditText etTime;
        private MonthCalendarView mcvCalendar;// 日历组件
        private TextView tvDate;
        private int mCurrentSelectYear;
        private int mCurrentSelectMonth;// 选中的月份
        private int mCurrentSelectDay;// 选中的日
        private String[] mMonthText;
}
