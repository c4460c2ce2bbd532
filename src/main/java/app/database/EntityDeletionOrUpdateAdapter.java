/*
 * Deletes single rows by primary key through Room: createQuery picks the DELETE statement from
 * kind, and bind fills its one placeholder with the entity's id, so both methods rely on the same
 * kind value.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briletia.calculator.models.CalendarEvent;
import com.briletia.calculator.models.HistoryEntry;

public final class EntityDeletionOrUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {

    public final int kind;

    public final Object source;

    public EntityDeletionOrUpdateAdapter(Object source, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.source = source;
    }

    /**
     * Kind 0 deletes one history row by id, kind 1 one ovulation reminder.
     */
    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `HistoryData` WHERE `id` = ?";
            default:
                return "DELETE FROM `OvulationNotificationData` WHERE `id` = ?";
        }
    }

    /**
     * Kind 0 expects a HistoryEntry and any other kind a CalendarEvent; passing the other type
     * throws ClassCastException. Only the id is bound, so no other field affects which row is
     * deleted.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0:
                HistoryEntry historyEntry = (HistoryEntry) entity;
                statement.bindLong(1, historyEntry.getId());
                return;
            default:
                CalendarEvent calendarEvent = (CalendarEvent) entity;
                statement.bindLong(1, calendarEvent.getId());
        }
    }
}
