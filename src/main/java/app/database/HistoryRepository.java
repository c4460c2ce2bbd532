/*
 * Opens the shared Room database on first use and keeps its DAO, then writes through the DAO's
 * insertion adapters, deletion adapters and delete statements. Replace-style saves (zones,
 * calculator order) clear a table and insert anew in one transaction. Reminders are saved on
 * RoomDatabaseHelper.executor and schedule a notification afterwards.
 */
package app.database;

import android.app.Activity;
import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.briletia.calculator.database.RoomDatabaseHelper;
import com.briletia.calculator.models.CalculatorIndex;
import com.briletia.calculator.models.CalculatorItem;
import com.briletia.calculator.models.CalendarEvent;
import com.briletia.calculator.models.CityTimeZone;
import com.briletia.calculator.models.HistoryEntry;
import com.briletia.calculator.models.SelectedTimeZone;

import java.util.List;

import app.ads.NotificationTask;

/**
 * The app's store: opens the Room database once (RoomDatabaseHelper.instance) and writes the
 * calculator history, the ovulation reminders, the world clock's zones and the calculator order
 * through the DAO's adapters and statements.
 */
public final class HistoryRepository {
    public final NativeAdManager dao;

    public HistoryRepository(Context context) {
        // Locking on the class means concurrent first constructions build the database only once;
        // later instances reuse it.
        synchronized (HistoryRepository.class) {
            if (RoomDatabaseHelper.instance == null) {
                // Using the application context keeps the database from holding on to the calling
                // activity.
                Context appContext = context.getApplicationContext();
                // allowMainThreadQueries lets the synchronous methods below run on the UI thread
                // without Room throwing.
                RoomDatabaseHelper.instance = Room.databaseBuilder(appContext, RoomDatabaseHelper.class, "calculator_database")
                        .addMigrations(new Migration5To6(appContext))
                        .allowMainThreadQueries()
                        .build();
            }
        }
        this.dao = RoomDatabaseHelper.instance.getOvulationDao();
    }

    private RoomDatabase database() {
        return (RoomDatabase) dao.context;
    }

    public void insertHistory(HistoryEntry entry) {
        database().runInTransaction(() -> ((EntityInsertionAdapter) dao.prefsManager).insert(entry));
    }

    public void deleteHistory(HistoryEntry entry) {
        database().runInTransaction(() -> ((EntityDeletionOrUpdateAdapter) dao.spotImage).handle(entry));
    }

    public void clearHistory() {
        dao.executeStatement(dao.titleText);
    }

    /** Replaces the stored reminders with these (numbered from 1) and schedules the first one. */
    public void saveEvents(Activity activity, List<CalendarEvent> events) {
        Context context = activity.getApplicationContext();
        // The whole replacement runs on the executor, so saveEvents returns before anything is
        // written.
        RoomDatabaseHelper.executor.execute(() -> {
            // This clear runs before the insert transaction below, not inside it.
            dao.executeStatement();
            database().runInTransaction(() -> {
                for (int i = 0; i < events.size(); i++) {
                    // Ids are rewritten 1..n on the caller's own objects, so a list of three is
                    // saved as ids 1, 2 and 3 whatever ids they held.
                    events.get(i).setId(i + 1);
                    ((EntityInsertionAdapter) dao.activity).insert(events.get(i));
                }
            });
            // An empty list only clears the reminders; the notification task runs only when
            // something was saved.
            if (!events.isEmpty()) {
                new NotificationTask(1, context, true).run();
            }
        });
    }

    /** Deletes every stored reminder. */
    public void deleteRecord(Context context) {
        // The context argument is not used.
        dao.executeStatement();
    }

    public void deleteEvent(CalendarEvent event) {
        database().runInTransaction(() -> ((EntityDeletionOrUpdateAdapter) dao.bigImage).handle(event));
    }

    /** Replaces the world clock's saved zones with these cities' zones. */
    public void saveZones(List<CityTimeZone> zones) {
        // The clear and the inserts share one transaction, so a failure keeps the old zones.
        database().runInTransaction(() -> {
            dao.executeStatement(dao.actionButton);
            for (CityTimeZone zone : zones) {
                ((EntityInsertionAdapter) dao.mainImage).insert(new SelectedTimeZone(zone.getTimeZone()));
            }
        });
    }

    /** Saves the drawer's calculator order: position (from 1) to calculator id. */
    public void saveCalculatorOrder(List<CalculatorItem> items) {
        database().runInTransaction(() -> {
            dao.executeStatement(dao.adContainer);
            // Position is the list index plus one, so the third item is saved as (3, its calID).
            for (int i = 0; i < items.size(); i++) {
                ((EntityInsertionAdapter) dao.config).insert(new CalculatorIndex(i + 1, items.get(i).getCalID()));
            }
        });
    }
}
