/*
 * Abstract Room database that declares the DAO accessor and holds a public static instance slot
 * plus a fixed pool of four threads.
 */
package com.briletia.calculator.database;

import androidx.room.RoomDatabase;

import app.database.NativeAdManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RoomDatabaseHelper extends RoomDatabase {

    public abstract NativeAdManager getOvulationDao();

    public static RoomDatabaseHelper instance;
    // Shared pool for database work off the main thread
    public static final ExecutorService executor =
            Executors.newFixedThreadPool(4);
}
