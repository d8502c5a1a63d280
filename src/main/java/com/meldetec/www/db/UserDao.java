/*
 * Keeps a user record as the first UserORM row and offers one setter per field that edits it in
 * place. The DAO comes from the shared DatabaseHelper. Each setter calls queryOne, changes one
 * field and calls update, so a row must already exist through add. Errors of every kind are caught
 * and printed inside each method, so a failed write is silent to the caller and read methods
 * return null.
 */
package com.meldetec.www.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.meldetec.www.data.UserORM;

import java.util.List;

public class UserDao {

    private Context context;
    private Dao<UserORM, Integer> userDaoOpe;
    private DatabaseHelper helper;

    public UserDao(Context context){
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            // Calls the helper's getDao directly rather than getUserORMDao, so this reference is
            // not the helper's cached userDao field and is not cleared by its close().
            userDaoOpe = helper.getDao(UserORM.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(){
        try{
            // Reads all rows, then deletes that list, so the whole table is loaded first.
            userDaoOpe.delete(userDaoOpe.queryForAll());
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<UserORM> queryForAll(){
        try{
            return  userDaoOpe.queryForAll();
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public UserORM queryOne() {
        try{
            // get(0) on an empty table throws, which is caught here, and null comes back; every
            // setter below then throws on its null row and saves nothing.
            return  userDaoOpe.queryForAll().get(0);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    public void add(UserORM user){
        try {
            userDaoOpe.create(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserORM get(int id){
        try {
            return userDaoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<UserORM> listByUserId(int user_id){
        try {
            // Matches on the user_id column; if UserORM maps none, the query throws and null is
            // returned.
            return userDaoOpe.queryBuilder().where().eq("user_id", user_id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public void setsex(String sex) {
        UserORM userORM = null;
        try {
            userORM = queryOne();
            userORM.setSex(sex);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Despite the parameter name, the value is saved as the nick name.
     */
    public void setnick_name(String sex) {
        UserORM userORM = null;
        try {
            userORM = queryOne();
            userORM.setNick_name(sex);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setSignature(String signature){
        UserORM userORM = null;
        try {
            userORM = queryOne();
            userORM.setSignature(signature);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setBg_pic(String bg_pic) {
        UserORM userORM = null;
        try {
            userORM = queryOne();
            userORM.setBg_pic(bg_pic);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes the argument into the token field, not a signature field.
     */
    public void setT(String signature){
        UserORM userORM = null;
        try {
            userORM = queryOne();
            userORM.setToken(signature);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setType(String type) {
        UserORM userORM = null;
        try {
            userORM = queryOne();
            userORM.setType(type);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setHead_pic(String head_pic) {
        UserORM userORM = null;
        try {
            userORM = queryOne();
            userORM.setHead_pic(head_pic);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Saves the argument as the birthday, despite the parameter name.
     */
    public void setbirthday(String head_pic){
        UserORM userORM = null;
        try {
            userORM = queryOne();
            userORM.setBirthday(head_pic);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
