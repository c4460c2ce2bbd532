package com.briletia.calculator.database;

import android.content.Context;

import d2.j_2;

import i1.d_2;
import i1.m_2;
import i1.z_2;

import app.database.NativeAdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m1.c_2;

import persistence.OpenHelperDelegate;

public final class RoomDatabaseHelper_Impl extends RoomDatabaseHelper {
   public volatile NativeAdManager ovulationDao;

   @Override
   public final m1.e_2 e(d_2 configuration) {
      z_2 openHelper = new z_2(configuration, new OpenHelperDelegate(this, 6, 1), "17c2ce1379a44b4016e5e302102703c5", "5b86b62b8c04db1d9993b26e82793cb8");
      Context context = configuration.a;
      j_2.h(context, "context");
      c_2 helperConfig = new c_2(context, configuration.b, openHelper, false, false);
      return configuration.c.d(helperConfig);
   }

   @Override
   public final m_2 d() {
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      return new m_2(this, shadowTables, viewTables, new String[]{"CalculatorIndexData", "HistoryData", "OvulationNotificationData", "SelectedTimeZoneData"});
   }

   @Override
   public final List f(LinkedHashMap autoMigrationSpecs) {
      // No auto-migration specs are used; the argument is ignored and a new empty list is
      // returned.
      return new ArrayList();
   }

   @Override
   public final Set h() {
      return new HashSet();
   }

   @Override
   public final Map i() {
      HashMap typeConverters = new HashMap();
      // NativeAdManager is registered with an empty converter list.
      typeConverters.put(NativeAdManager.class, Collections.emptyList());
      return typeConverters;
   }

   @Override
   public final NativeAdManager getOvulationDao() {
      // Double-checked locking: the volatile field lets the unlocked read see a fully built
      // object, and the second check under the lock stops two threads from each creating one.
      if(this.ovulationDao != null) {
         return this.ovulationDao;
      } else {
         synchronized(this) {
            if(this.ovulationDao == null) {
               this.ovulationDao = new NativeAdManager(this);
            }

            return this.ovulationDao;
         }
      }
   }

   public static final int DATABASE_VERSION = 0;

}
