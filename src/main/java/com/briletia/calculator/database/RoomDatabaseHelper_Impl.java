/*
 * Concrete Room database. Room calls createOpenHelper and createInvalidationTracker while it
 * builds the database, and onOpened then starts change tracking on the opened connection. Four
 * entity tables are tracked, clearAllTables empties them together, and getOvulationDao builds one
 * DAO on first use and shares it. No auto-migrations or migration specs are declared.
 */
package com.briletia.calculator.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.NativeAdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import persistence.OpenHelperDelegate;

public final class RoomDatabaseHelper_Impl extends RoomDatabaseHelper {
   /**
    * Volatile, so a DAO assigned inside the lock is seen fully built by threads that take the
    * unlocked fast path.
    */
   public volatile NativeAdManager ovulationDao;

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // RoomOpenHelper checks the two strings against the schema identity stored in the database
      // file and routes create, open and migrate callbacks to the delegate.
      RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new OpenHelperDelegate(this, 6), "17c2ce1379a44b4016e5e302102703c5", "5b86b62b8c04db1d9993b26e82793cb8");
      Context context = configuration.context;
      SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(context)
              .name(configuration.name).callback(openHelper).build();
      // The configured factory builds the actual SQLite helper; the config supplies the file name
      // and sends lifecycle callbacks to openHelper.
      return configuration.sqliteOpenHelperFactory.create(helperConfig);
   }

   /** Called by the open helper once the database is open. */
   public final void onOpened(SupportSQLiteDatabase db) {
      internalInitInvalidationTracker(db);
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      // Both maps are empty because there are no shadow tables and no views to map onto base
      // tables.
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      // Each name must match an entity table, or observers of that table are not told about writes
      // to it.
      return new InvalidationTracker(this, shadowTables, viewTables, new String[]{"CalculatorIndexData", "HistoryData", "OvulationNotificationData", "SelectedTimeZoneData"});
   }

   @Override
   public final void clearAllTables() {
      // Throws if called on the main thread.
      super.assertNotMainThread();
      SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
      try {
         // The deletes share one transaction: if any delete throws, setTransactionSuccessful is
         // skipped and endTransaction rolls all four back.
         super.beginTransaction();
         db.execSQL("DELETE FROM `CalculatorIndexData`");
         db.execSQL("DELETE FROM `HistoryData`");
         db.execSQL("DELETE FROM `OvulationNotificationData`");
         db.execSQL("DELETE FROM `SelectedTimeZoneData`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
      }
   }

   @Override
   public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      return new ArrayList();
   }

   @Override
   public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap typeConverters = new HashMap();
      // The DAO class is listed with an empty list, so Room needs no converters supplied for it.
      typeConverters.put(NativeAdManager.class, Collections.emptyList());
      return typeConverters;
   }

   @Override
   public final NativeAdManager getOvulationDao() {
      if(this.ovulationDao != null) {
         return this.ovulationDao;
      } else {
         synchronized(this) {
            // Checked again under the lock so that two threads passing the first check still
            // create only one DAO.
            if(this.ovulationDao == null) {
               this.ovulationDao = new NativeAdManager(this);
            }

            return this.ovulationDao;
         }
      }
   }

   public static final int DATABASE_VERSION = 0;

}
