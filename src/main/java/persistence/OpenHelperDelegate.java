/*
 * Room's open-helper callbacks for the app's schema of four tables. createAllTables builds them
 * along with room_master_table and its identity hash, which Room compares when it opens the file.
 * dropAllTables removes the four tables. onValidateSchema rebuilds the expected column layout of
 * each table and compares it with what the database holds.
 */
package persistence;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.briletia.calculator.database.RoomDatabaseHelper_Impl;

import java.util.HashMap;
import java.util.HashSet;

/** Creates, opens and checks the app's four tables for RoomDatabaseHelper_Impl. */
public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
    /**
     * Order matters, because onValidateSchema pairs this array by index with its column maps.
     */
    private static final String[] TABLES = {"CalculatorIndexData", "HistoryData", "OvulationNotificationData", "SelectedTimeZoneData"};

    public final RoomDatabaseHelper_Impl database;

    public OpenHelperDelegate(RoomDatabaseHelper_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets each statement run harmlessly on a database that already has the
        // table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CalculatorIndexData` (`calculatorIndex` INTEGER NOT NULL, `calculatorNumber` INTEGER NOT NULL, PRIMARY KEY(`calculatorIndex`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `expression` TEXT, `date` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `OvulationNotificationData` (`id` INTEGER NOT NULL, `date` INTEGER, `text` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SelectedTimeZoneData` (`timeZone` TEXT NOT NULL, PRIMARY KEY(`timeZone`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under id 42 however often this runs; Room compares
        // the stored hash with the one it expects.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '17c2ce1379a44b4016e5e302102703c5')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // room_master_table is left in place.
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onOpened(db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops any Room FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column gives its name, SQL type, not-null flag and primary-key position, where 1
        // marks the key and 0 a plain column; calculatorIndex, for example, is INTEGER, not null,
        // key position 1.
        HashMap<String, TableInfo.Column> index = new HashMap<>();
        index.put("calculatorIndex", new TableInfo.Column("calculatorIndex", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        index.put("calculatorNumber", new TableInfo.Column("calculatorNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashMap<String, TableInfo.Column> history = new HashMap<>();
        history.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Not-null is false here, matching the CREATE statement, which gives expression and date
        // no NOT NULL.
        history.put("expression", new TableInfo.Column("expression", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        history.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashMap<String, TableInfo.Column> reminders = new HashMap<>();
        reminders.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        reminders.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        reminders.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashMap<String, TableInfo.Column> zones = new HashMap<>();
        zones.put("timeZone", new TableInfo.Column("timeZone", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // A raw array, since Java forbids creating generic arrays; its order must match TABLES.
        HashMap[] columns = {index, history, reminders, zones};
        for (int i = 0; i < TABLES.length; i++) {
            // No foreign keys and no indexes are expected for any table.
            TableInfo expected = new TableInfo(TABLES[i], columns[i], new HashSet<>(0), new HashSet<>(0));
            TableInfo existing = TableInfo.read(db, TABLES[i]);
            if (!expected.equals(existing)) {
                // Stops at the first table that differs; the message names that table and prints
                // both layouts, and Room treats a false result as a failed migration.
                return new RoomOpenHelper.ValidationResult(false, TABLES[i] + "\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
