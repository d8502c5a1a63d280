/*
 * Read-only view of one booking: id, patient name, avatar, appointment time, age, gender, guardian
 * and contact, all as strings.
 */
package com.meldetec.www.data;

import java.io.Serializable;

/**
 * One booking of the booking list. Passed to LookXinxiActivity as a Serializable extra.
 * gender is "1" for male.
 */
public class YuYueListBean implements Serializable {

    /**
     * Every field must stay Serializable, since the whole bean is written into the Intent extra;
     * all are String now.
     */
    private String id;
    private String name;
    private String avatar;
    private String appointment_time;
    private String age;
    /**
     * Compare with "1".equals(gender) so that a null value reads as not male instead of throwing.
     */
    private String gender;
    private String guardian;
    private String contact_information;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAppointment_time() {
        return appointment_time;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getGuardian() {
        return guardian;
    }

    public String getContact_information() {
        return contact_information;
    }
}
