/*
 * Supplies a reusable Room statement that empties one whole table, picked by the kind given to the
 * constructor; kinds 0 to 2 name specific tables and every other value falls to the ovulation
 * reminder table.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import com.briletia.calculator.database.RoomDatabaseHelper;

public final class DeleteAllQuery extends SharedSQLiteStatement {

    public final int kind;

    public DeleteAllQuery(RoomDatabaseHelper database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM SelectedTimeZoneData";
            case 1:
                return "DELETE FROM CalculatorIndexData";
            case 2:
                return "DELETE FROM HistoryData";
            default:
                return "DELETE FROM OvulationNotificationData";
        }
    }
}
