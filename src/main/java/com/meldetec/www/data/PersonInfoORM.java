package com.meldetec.www.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The signed-in doctor, kept in the local database (PersoninfoDao treats the first row as the
 * current user) and in RWMApplication. Built from LoginBean's userinfo.
 */
@DatabaseTable(tableName = "person_info")
public class PersonInfoORM {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String username;
    @DatabaseField
    private String nickname;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private int score;
    @DatabaseField
    private String token;
    @DatabaseField
    private String user_id;
    @DatabaseField
    private int expires_in;

    /**
     * For ORMLite, which builds rows through a no-argument constructor.
     */
    public PersonInfoORM() {
    }

    public PersonInfoORM(String username, String nickname, String avatar, int score, String token,
                         String user_id, int expires_in) {
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
        this.score = score;
        this.token = token;
        this.user_id = user_id;
        this.expires_in = expires_in;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }
}
