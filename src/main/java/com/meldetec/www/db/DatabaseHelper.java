/*
 * Owns the app's single SQLite database through ORMLite, creating four tables on first open and
 * rebuilding them when the schema version changes. One instance is shared through getHelper. It
 * hands out one cached DAO per table, each created on first request. The DAO classes in this
 * package call getHelper and then fetch their DAO from it, so they all share this instance and its
 * connection.
 */
package com.meldetec.www.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.meldetec.www.data.AskTelORM;
import com.meldetec.www.data.HistoryORM;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.data.UserORM;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Despite the name, this is the database file name passed to the open helper.
     */
    private static final String TABLE_NAME = "sqlite-haodian.db";

    private Dao<UserORM, Integer> userDao;
    private Dao<HistoryORM, Integer> historyORMs;
    private Dao<AskTelORM, Integer> askTelORMs;
    private Dao<PersonInfoORM, Integer> personinfoDaos;

    private DatabaseHelper(Context context) {
        // Version 7; raising it makes Android call onUpgrade on existing installs.
        super(context, TABLE_NAME, null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // All four creates share one try, so if one fails the tables after it are not created
            // and the error is only printed.
            TableUtils.createTable(connectionSource, UserORM.class);
            TableUtils.createTable(connectionSource, HistoryORM.class);
            TableUtils.createTable(connectionSource, AskTelORM.class);
            TableUtils.createTable(connectionSource, PersonInfoORM.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int i, int i1) {
        try {
            // Every upgrade, whatever the old and new versions, drops all four tables with errors
            // ignored and recreates them empty, so stored rows are lost.
            TableUtils.dropTable(connectionSource, UserORM.class, true);
            TableUtils.dropTable(connectionSource, HistoryORM.class, true);
            TableUtils.dropTable(connectionSource, AskTelORM.class, true);
            TableUtils.dropTable(connectionSource, PersonInfoORM.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private static DatabaseHelper instance;

    /**
     * The method is already synchronized, so the inner check repeats the same test; the instance
     * keeps the context from the first call.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DatabaseHelper(context);
            }
        }
        return instance;
    }

    public Dao<UserORM, Integer> getUserORMDao() throws SQLException {
        if (userDao == null) {
            userDao = getDao(UserORM.class);
        }
        return userDao;
    }

    public Dao<HistoryORM, Integer> gethistoryORMsDao() throws SQLException {
        if (historyORMs == null) {
            historyORMs = getDao(HistoryORM.class);
        }
        return historyORMs;
    }

    public Dao<AskTelORM, Integer> getAskTelDao() throws SQLException {
        if (askTelORMs == null) {
            askTelORMs = getDao(AskTelORM.class);
        }
        return askTelORMs;
    }

    public Dao<PersonInfoORM, Integer> getPersoninfoDaos() throws SQLException {
        if (personinfoDaos == null) {
            personinfoDaos = getDao(PersonInfoORM.class);
        }
        return personinfoDaos;
    }

    @Override
    public void close() {
        super.close();
        userDao = null;
        historyORMs = null;
        askTelORMs = null;
        personinfoDaos = null;
    }
}
