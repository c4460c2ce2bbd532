/*
 * Builds Room insert statements for four tables and binds an entity's fields to them, both keyed
 * on the same kind so the column order in the SQL matches the bind indexes. Calculator index and
 * time zone rows use INSERT OR REPLACE, so a row with an existing key overwrites the old one,
 * while history and reminder rows use INSERT OR ABORT and fail on a duplicate id. Dates are stored
 * as epoch milliseconds, and null strings or dates become SQL NULL.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.briletia.calculator.database.RoomDatabaseHelper;
import com.briletia.calculator.models.CalculatorIndex;
import com.briletia.calculator.models.CalendarEvent;
import com.briletia.calculator.models.HistoryEntry;
import com.briletia.calculator.models.SelectedTimeZone;

import java.util.Date;

public final class EntityInsertionAdapter extends androidx.room.EntityInsertionAdapter<Object> {

    public final int kind;

    public EntityInsertionAdapter(RoomDatabaseHelper database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `CalculatorIndexData` (`calculatorIndex`,`calculatorNumber`) VALUES (?,?)";
            case 1:
                // nullif turns a bound id of 0 into NULL, so the autoincrement key assigns a fresh
                // id; a new HistoryEntry with id 0 gets the next free id, while one with id 42 is
                // stored as 42.
                return "INSERT OR ABORT INTO `HistoryData` (`id`,`expression`,`date`) VALUES (nullif(?, 0),?,?)";
            case 2:
                return "INSERT OR ABORT INTO `OvulationNotificationData` (`id`,`date`,`text`) VALUES (?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `SelectedTimeZoneData` (`timeZone`) VALUES (?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.kind) {
            case 0:
                CalculatorIndex calculatorIndex = (CalculatorIndex) obj;
                statement.bindLong(1, calculatorIndex.getCalculatorIndex());
                statement.bindLong(2, calculatorIndex.getCalculatorNumber());
                return;
            case 1:
                HistoryEntry historyEntry = (HistoryEntry) obj;
                statement.bindLong(1, historyEntry.getId());
                if (historyEntry.getExpression() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, historyEntry.getExpression());
                }
                // The date column holds Date.getTime() milliseconds, or NULL when the entry has no
                // date.
                Date date = historyEntry.getDate();
                Long valueOf = date != null ? Long.valueOf(date.getTime()) : null;
                if (valueOf == null) {
                    statement.bindNull(3);
                    return;
                } else {
                    statement.bindLong(3, valueOf.longValue());
                    return;
                }
            case 2:
                CalendarEvent calendarEvent = (CalendarEvent) obj;
                // The reminder id is bound as given, with no nullif, so the caller must supply an
                // id not already in the table or the ABORT insert fails.
                statement.bindLong(1, calendarEvent.getId());
                Date date2 = calendarEvent.getDate();
                Long valueOf2 = date2 != null ? Long.valueOf(date2.getTime()) : null;
                if (valueOf2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, valueOf2.longValue());
                }
                if (calendarEvent.getText() == null) {
                    statement.bindNull(3);
                    return;
                } else {
                    statement.bindString(3, calendarEvent.getText());
                    return;
                }
            default:
                // timeZone is a NOT NULL primary key in SelectedTimeZoneData, so binding NULL here
                // makes the insert fail.
                SelectedTimeZone selectedTimeZone = (SelectedTimeZone) obj;
                if (selectedTimeZone.getTimeZone() == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, selectedTimeZone.getTimeZone());
                    return;
                }
        }
    }
}
