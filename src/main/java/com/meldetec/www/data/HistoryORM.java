package com.meldetec.www.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the search history table, reached only through SearchHistoryDao's generic calls: the
 * generated id that get(int) looks up and the user_id column that listByUserId queries.
 */
@DatabaseTable(tableName = "history")
public class HistoryORM {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int user_id;

    /**
     * For ORMLite, which builds rows through a no-argument constructor.
     */
    public HistoryORM() {
    }
}
