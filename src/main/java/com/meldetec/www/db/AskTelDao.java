/*
 * Wraps the ORMLite DAO for AskTelORM rows, which the constructor fetches once from the shared
 * DatabaseHelper. Every method catches its own exceptions, prints them and returns null or
 * nothing, so failures never reach callers.
 */
package com.meldetec.www.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.meldetec.www.data.AskTelORM;

import java.util.List;

public class AskTelDao {

    private Context context;
    private Dao<AskTelORM, Integer> userDaoOpe;
    private DatabaseHelper helper;

    public AskTelDao(Context context){
        this.context = context;
        try {
            // If this throws, userDaoOpe stays null, and each later call fails inside its own try
            // and only prints the error.
            helper = DatabaseHelper.getHelper(context);
            userDaoOpe = helper.getAskTelDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(){
        try{
            // Loads every row first and then deletes that list, so the whole table is held in
            // memory at once.
            userDaoOpe.delete(userDaoOpe.queryForAll());
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<AskTelORM> queryForAll(){
        try{
            return  userDaoOpe.queryForAll();
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public AskTelORM queryOne() {
        try{
            // On an empty table get(0) throws, which is caught, so this returns null.
            return  userDaoOpe.queryForAll().get(0);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    public void add(AskTelORM user){
        try {
            userDaoOpe.create(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AskTelORM get(int id){
        try {
            return userDaoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<AskTelORM> listByUserId(int user_id){
        try {
            return userDaoOpe.queryBuilder().where().eq("user_id", user_id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
