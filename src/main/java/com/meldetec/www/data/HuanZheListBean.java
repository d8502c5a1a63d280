/*
 * Read-only record of one patient booking, with nine fields that each have a getter and none a
 * setter, so values are fixed by whatever builds the object.
 */
package com.meldetec.www.data;

/**
 * One booking of a patient. gender is 1 for male (a number here); notice is "read" once seen.
 */
public class HuanZheListBean {

    private String id;
    private String orderid;
    private String name;
    private String booking_office;
    /**
     * gender is the only int field, and age is a string, so arithmetic on age needs parsing first.
     */
    private int gender;
    private String age;
    private String guardian;
    private String appointment_time;
    private String notice;

    public String getId() {
        return id;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getName() {
        return name;
    }

    public String getBooking_office() {
        return booking_office;
    }

    public int getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getGuardian() {
        return guardian;
    }

    public String getAppointment_time() {
        return appointment_time;
    }

    public String getNotice() {
        return notice;
    }
}
