/*
 * Gives add, lookup, listing and bulk delete over HistoryORM rows through an ORMLite DAO taken
 * from the shared DatabaseHelper. Each method catches and prints its exceptions, and read methods
 * return null on failure, so callers must check for null.
 */
package com.meldetec.www.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.meldetec.www.data.HistoryORM;

import java.util.List;

public class SearchHistoryDao {

    private Context context;
    private Dao<HistoryORM, Integer> userDaoOpe;
    private DatabaseHelper helper;

    public SearchHistoryDao(Context context){
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            // If this fails, userDaoOpe is null and all later calls only print errors.
            userDaoOpe = helper.gethistoryORMsDao();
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

    public List<HistoryORM> queryForAll(){
        try{
            return  userDaoOpe.queryForAll();
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first row of a full table read, or null when the table is empty.
     */
    public HistoryORM queryOne() {
        try{
            return  userDaoOpe.queryForAll().get(0);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    public void add(HistoryORM user){
        try {
            userDaoOpe.create(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HistoryORM get(int id){
        try {
            return userDaoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<HistoryORM> listByUserId(int user_id){
        try {
            // Filters on a column named user_id; a mapping without that column throws here, and
            // the method returns null.
            return userDaoOpe.queryBuilder().where().eq("user_id", user_id).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
