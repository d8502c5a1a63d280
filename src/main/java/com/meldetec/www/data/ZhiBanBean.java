/*
 * Carries one listing's data as a flat set of private fields, each with a matching getter and
 * setter that copy values in or out without checks or conversion. Nothing is computed or validated
 * here, so any range or format rule must be enforced by the code that fills the bean.
 */
package com.meldetec.www.data;

public class ZhiBanBean {

    /**
     * The int fields default to 0 when never set, so an id of 0 cannot be told apart from a
     * missing one.
     */
    private int id;
    private String nickname;
    private String position;
    private int hospital_user_group_id;
    private String avatar;
    private String be_good_at;
    private int hospital_id;
    private int hospital_users_department_id;
    private int reservation_quantity;
    /**
     * Spelled lnterrogation_volume in the field and in both accessors, so any rename must change
     * all three together.
     */
    private int lnterrogation_volume;
    /**
     * Money values are kept as Strings, not numbers, so arithmetic or sorting on them needs
     * parsing first, and a non-numeric value is stored exactly as given.
     */
    private String inquiry_fee;
    private String subscription_price;
    /**
     * Hospital and department names are stored as text beside the numeric hospital_id and
     * hospital_users_department_id, and the class does not keep the two in step.
     */
    private String hospital_name;
    private String department;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getHospital_user_group_id() {
        return hospital_user_group_id;
    }

    public void setHospital_user_group_id(int hospital_user_group_id) {
        this.hospital_user_group_id = hospital_user_group_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBe_good_at() {
        return be_good_at;
    }

    public void setBe_good_at(String be_good_at) {
        this.be_good_at = be_good_at;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public int getHospital_users_department_id() {
        return hospital_users_department_id;
    }

    public void setHospital_users_department_id(int hospital_users_department_id) {
        this.hospital_users_department_id = hospital_users_department_id;
    }

    public int getReservation_quantity() {
        return reservation_quantity;
    }

    public void setReservation_quantity(int reservation_quantity) {
        this.reservation_quantity = reservation_quantity;
    }

    public int getLnterrogation_volume() {
        return lnterrogation_volume;
    }

    public void setLnterrogation_volume(int lnterrogation_volume) {
        this.lnterrogation_volume = lnterrogation_volume;
    }

    public String getInquiry_fee() {
        return inquiry_fee;
    }

    public void setInquiry_fee(String inquiry_fee) {
        this.inquiry_fee = inquiry_fee;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public void setSubscription_price(String subscription_price) {
        this.subscription_price = subscription_price;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
