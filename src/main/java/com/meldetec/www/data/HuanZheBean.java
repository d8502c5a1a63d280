package com.meldetec.www.data;

/**
 * One patient of the doctor's patient list. gender is "1" for male; notice is "read" once
 * the doctor has seen the latest booking.
 */
public class HuanZheBean {

    private String user_id;
    private String family_members_id;
    private String name;
    private String avatar;
    private String booking_office;
    private String age;
    private String gender;
    private String notice;

    public String getUser_id() {
        return user_id;
    }

    public String getFamily_members_id() {
        return family_members_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBooking_office() {
        return booking_office;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getNotice() {
        return notice;
    }
}
