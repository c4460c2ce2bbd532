/*
 * Moves data from the version 5 tables into the version 6 Room tables inside one transaction. It
 * first creates both the new and the old tables if absent, so every later SELECT and DROP finds
 * its table, then copies calculator order, history, ovulation reminders and chosen time zones,
 * turning text dates into epoch milliseconds, and finally drops the old tables. Each of the first
 * three copies sits in its own try, so a failure there is printed and ends only that copy while
 * the others still run. The context is used only to read the reminder time preference.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dialog.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class Migration5To6 extends Migration {

    public final Context context;

    public Migration5To6(Context context) {
        // Room runs this migration when it opens a database at schema version 5 and needs version
        // 6.
        super(5, 6);
        this.context = context;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // All table changes and copies share this transaction, which commits only when
        // setTransactionSuccessful is reached at the end.
        database.beginTransaction();
        database.execSQL("CREATE TABLE IF NOT EXISTS `CalculatorIndexData` (`calculatorIndex` INTEGER NOT NULL, `calculatorNumber` INTEGER NOT NULL, PRIMARY KEY(`calculatorIndex`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `HistoryData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `expression` TEXT, `date` INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `OvulationNotificationData` (`id` INTEGER NOT NULL, `date` INTEGER, `text` TEXT, PRIMARY KEY(`id`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `SelectedTimeZoneData` (`timeZone` TEXT NOT NULL, PRIMARY KEY(`timeZone`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `EDITCALLIST` (`EID` INTEGER PRIMARY KEY AUTOINCREMENT, `CALNO` INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `history` (`req_id` INTEGER PRIMARY KEY, `cal_data` TEXT, `calculator_name` TEXT, `expression` TEXT, `cal_date` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `ovulation_notification_table` (`ovulation_notification_id` INTEGER PRIMARY KEY, `ovulation_notification` TEXT, `notification_date` TEXT, `notification_text` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `world_time_added_data_table` (`world_time_added_data_id` INTEGER PRIMARY KEY, `world_time_added_data` TEXT, `world_time_added_data_timezones` TEXT)");
        try {
            // Ascending EID order keeps the stored list order; column 1 is CALNO.
            Cursor selectEditCallistTable = database.query("SELECT * FROM EDITCALLIST ORDER BY EID ASC");
            ArrayList arrayList = new ArrayList();
            if (selectEditCallistTable.moveToFirst()) {
                do {
                    arrayList.add(Integer.valueOf(selectEditCallistTable.getInt(1)));
                } while (selectEditCallistTable.moveToNext());
            }
            if (!arrayList.isEmpty()) {
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    ContentValues contentValues = new ContentValues();
                    // Positions are renumbered from 1 in list order, so CALNO values 7 then 3
                    // become rows (1, 7) and (2, 3) whatever gaps the EID values had.
                    contentValues.put("calculatorIndex", Integer.valueOf(index + 1));
                    contentValues.put("calculatorNumber", (Integer) arrayList.get(index));
                    database.insert("CalculatorIndexData", 0, contentValues);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Cursor selectHistoryTable = database.query("SELECT * FROM history");
            if (selectHistoryTable.moveToFirst()) {
                do {
                    ContentValues contentValues2 = new ContentValues();
                    // Columns 0, 3 and 4 are req_id, expression and cal_date in the old history
                    // table; req_id is kept as the new id.
                    contentValues2.put("id", Integer.valueOf(selectHistoryTable.getInt(0)));
                    contentValues2.put("expression", selectHistoryTable.getString(3));
                    Date date = null;
                    String string = selectHistoryTable.getString(4);
                    // date2 starts as the current time, so when both parses throw, as on a null or
                    // malformed cal_date, the row is stored with the migration time.
                    Date date2 = new Date();
                    long time = date2.getTime();
                    try {
                        // US time zones use the month-first date format
                        if ("Eastern Standard Time".equals(TimeZone.getDefault().getDisplayName()) || "Central Daylight Time".equals(TimeZone.getDefault().getDisplayName()) || "Mountain Daylight Time".equals(TimeZone.getDefault().getDisplayName()) || "Mountain Standard Time".equals(TimeZone.getDefault().getDisplayName()) || "Pacific Daylight Time".equals(TimeZone.getDefault().getDisplayName()) || "Alaska Daylight Time".equals(TimeZone.getDefault().getDisplayName()) || "Hawaii-Aleutian Standard Time".equals(TimeZone.getDefault().getDisplayName()) || "Alaska Standard Time".equals(TimeZone.getDefault().getDisplayName()) || "Hawaii-Aleutian Daylight Time".equals(TimeZone.getDefault().getDisplayName())) {
                            date2 = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).parse(string);
                        } else {
                            date2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(string);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The day-first pattern is tried again only after the first parse throws,
                        // so a device in one of the listed zones still reads strings that fail the
                        // month-first pattern.
                        try {
                            date2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(string);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (date2 != null) {
                        date = date2;
                    }
                    if (date != null) {
                        time = date.getTime();
                    }
                    contentValues2.put("date", Long.valueOf(time));
                    database.insert("HistoryData", 0, contentValues2);
                } while (selectHistoryTable.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Cursor selectOvulationNotificationTable = database.query("SELECT * FROM ovulation_notification_table");
            if (selectOvulationNotificationTable.moveToFirst()) {
                // The formatter and reminder time are set up once before the loop; a malformed
                // preference here ends the whole reminder copy through the outer catch.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                String ovulationRemindTime = AppPreferences.getInstance().getOvulationRemindTime(this.context);
                // The remind time is read as two-digit hour and minute at fixed offsets, so
                // "08:30" gives hour 8 and minute 30.
                int parseInt = Integer.parseInt(ovulationRemindTime.substring(0, 2));
                int parseInt2 = Integer.parseInt(ovulationRemindTime.substring(3, 5));
                do {
                    // The per-row try lets one unparsable row be skipped without stopping the
                    // remaining reminders.
                    try {
                        ContentValues contentValues3 = new ContentValues();
                        contentValues3.put("id", Integer.valueOf(selectOvulationNotificationTable.getInt(0)));
                        long time2 = new Date().getTime();
                        Date parse = simpleDateFormat.parse(selectOvulationNotificationTable.getString(2));
                        if (parse != null) {
                            Calendar instance = Calendar.getInstance();
                            instance.setTime(parse);
                            // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the stored
                            // value is the reminder day from the MMM dd, yyyy text at the
                            // preferred hour and minute in local time.
                            instance.set(11, parseInt);
                            instance.set(12, parseInt2);
                            time2 = instance.getTimeInMillis();
                        }
                        contentValues3.put("date", Long.valueOf(time2));
                        contentValues3.put("text", selectOvulationNotificationTable.getString(3));
                        database.insert("OvulationNotificationData", 0, contentValues3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (selectOvulationNotificationTable.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside any try: a NULL or duplicate time zone violates the NOT NULL primary key of
        // SelectedTimeZoneData and the exception leaves migrate.
        database.execSQL("INSERT INTO SelectedTimeZoneData (timeZone) SELECT world_time_added_data_timezones FROM world_time_added_data_table");
        // Dropping comes after every copy, since the copies read from these tables.
        database.execSQL("DROP TABLE EDITCALLIST");
        database.execSQL("DROP TABLE history");
        database.execSQL("DROP TABLE ovulation_notification_table");
        database.execSQL("DROP TABLE world_time_added_data_table");
        database.setTransactionSuccessful();
        database.endTransaction();
    }
}
