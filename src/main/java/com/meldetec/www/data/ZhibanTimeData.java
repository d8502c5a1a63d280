package com.meldetec.www.data;

/**
 * One day of the duty calendar: week and date are shown, time is the day in seconds. checked
 * is the screen's own selection mark, not read from the server.
 */
public class ZhibanTimeData {

    private String week;
    private String date;
    private long time;
    private boolean checked;

    public String getWeek() {
        return week;
    }

    public String getDate() {
        return date;
    }

    public long getTime() {
        return time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
