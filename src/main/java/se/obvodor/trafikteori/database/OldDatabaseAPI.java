/*
 * Connection contract: callers open, read-only for queries, run SQL, then close in a finally
 * block.
 */
package se.obvodor.trafikteori.database;

import android.database.Cursor;
import android.database.SQLException;

interface OldDatabaseAPI {

    void open() throws SQLException;
    void openReadOnly() throws SQLException;
    void close();
    Cursor runSQL(String sql);
    void execSQL(String sql) throws Exception ;
}
