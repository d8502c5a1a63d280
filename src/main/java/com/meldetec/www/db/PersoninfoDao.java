/*
 * Wraps the ORMLite DAO for PersonInfoORM rows, taken from the shared DatabaseHelper, and treats
 * the first stored row as the one profile to edit. Each field setter reads that row with queryOne,
 * changes one value and writes it back with update, so a row must have been stored earlier through
 * add. Errors are caught and printed, leaving callers with null or no effect.
 */
package com.meldetec.www.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.meldetec.www.data.PersonInfoORM;

import java.util.List;

public class PersoninfoDao {

    private Context context;
    private Dao<PersonInfoORM, Integer> userDaoOpe;
    private DatabaseHelper helper;

    public PersoninfoDao(Context context){
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            // A failure here leaves userDaoOpe null, and every method below then fails inside its
            // own catch.
            userDaoOpe = helper.getPersoninfoDaos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(){
        try{
            userDaoOpe.delete(userDaoOpe.queryForAll());
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<PersonInfoORM> queryForAll(){
        try{
            return  userDaoOpe.queryForAll();
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public PersonInfoORM queryOne() {
        try{
            // Only the first row returned by queryForAll counts; an empty table makes get(0)
            // throw, and this returns null.
            return  userDaoOpe.queryForAll().get(0);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    public void add(PersonInfoORM user){
        try {
            userDaoOpe.create(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PersonInfoORM get(int id){
        try {
            return userDaoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<PersonInfoORM> listByUserId(int user_id){
        try {
            return userDaoOpe.queryBuilder().where().eq("user_id", user_id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public void setsex(String sex) {
    }
    public void setnick_name(String sex) {
        // Sets the nickname, despite the parameter name; with no stored row, queryOne gives null
        // and the next line throws, which is caught, so nothing is saved.
        PersonInfoORM userORM = null;
        try {
            userORM = queryOne();
            userORM.setNickname(sex);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores the argument as the row's token through the same read, change and update steps.
     */
    public void setT(String signature){
        PersonInfoORM userORM = null;
        try {
            userORM = queryOne();
            userORM.setToken(signature);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setType(String bg_pic) {

    }
    /**
     * The value goes into the row's avatar field.
     */
    public void setHead_pic(String head_pic) {
        PersonInfoORM userORM = null;
        try {
            userORM = queryOne();
            userORM.setAvatar(head_pic);
            userDaoOpe.update(userORM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
