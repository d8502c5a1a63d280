package com.meldetec.www.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The signed-in shop keeper of the shop app, kept in the local database (UserDao treats the
 * first row as the current user) and in RWMApplication. user_id is the column that
 * UserDao.listByUserId queries; uid is the shop keeper's id from the server.
 */
@DatabaseTable(tableName = "user")
public class UserORM {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int user_id;
    @DatabaseField
    private String uid;
    @DatabaseField
    private String username;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String nick_name;
    @DatabaseField
    private String head_pic;
    @DatabaseField
    private String token;
    @DatabaseField
    private String type;
    @DatabaseField
    private String is_enter;
    @DatabaseField
    private String is_delivery;
    @DatabaseField
    private String send_price;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String signature;
    @DatabaseField
    private String bg_pic;
    @DatabaseField
    private String birthday;

    /**
     * For ORMLite, which builds rows through a no-argument constructor; the app fills a new row
     * through the setters.
     */
    public UserORM() {
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_enter() {
        return is_enter;
    }

    public void setIs_enter(String is_enter) {
        this.is_enter = is_enter;
    }

    public void setIs_delivery(String is_delivery) {
        this.is_delivery = is_delivery;
    }

    public void setSend_price(String send_price) {
        this.send_price = send_price;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setBg_pic(String bg_pic) {
        this.bg_pic = bg_pic;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
