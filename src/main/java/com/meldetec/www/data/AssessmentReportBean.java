package com.meldetec.www.data;

/**
 * One report of the report lists (信息评估表, 评估报告, 体检报告): its number and when it was made,
 * createtime in seconds.
 */
public class AssessmentReportBean {

    private String number;
    private int createtime;

    public String getNumber() {
        return number;
    }

    public int getCreatetime() {
        return createtime;
    }
}
