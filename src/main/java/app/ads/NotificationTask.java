/*
 * Runnable that does one of two jobs, chosen by mode. Mode 0 picks a house banner from a
 * comma-separated list in preferences, rotating it by the app launch count, and asks the
 * NativeAdManager payload to show the matching drawable. Any other mode reads stored ovulation
 * events, sorts them, optionally deletes those already in the past, and sets an alarm clock for
 * the earliest remaining one through a broadcast to OvulationBroadcastReceiver. The payload must
 * be a NativeAdManager for mode 0 and a Context otherwise, or the cast fails.
 */
package app.ads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.QueuedTask;

import com.briletia.calculator.database.RoomDatabaseHelper;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.CalendarEvent;
import com.briletia.calculator.receiver.OvulationBroadcastReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.database.HistoryRepository;
import app.database.NativeAdManager;
import app.dialog.AppPreferences;
import app.util.AlarmScheduler;
import app.util.EventComparator;

public final class NotificationTask implements Runnable {

   public final int mode;      // 0: house banner ad, otherwise: ovulation notification
   /**
    * Passed to showSpotAd in mode 0; in the other mode, true makes past events get deleted before
    * scheduling.
    */
   public final boolean flag;
   public final Object payload; // NativeAdManager or Context

    public NotificationTask(int mode, Object payload, boolean flag) {
        this.mode = mode;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                final NativeAdManager adManager = (NativeAdManager) payload;
                String selectedAd;
                AppPreferences preferences = (AppPreferences) adManager.prefsManager;
                Context context = (Context) adManager.context;
                preferences.ensurePrefs(context);
                // Without a saved list, the default of nine short codes is used; split keeps inner
                // empty items, so a stored "fl,,ac" yields an empty name that matches no case and
                // shows nothing.
                List<String> bannerList = Arrays.asList((preferences.store.contains("BANNERADLIST")
                        ? preferences.store.getString("BANNERADLIST", "fl,ac,qr,mg,fa,al,st,sw,mi")
                        : "fl,ac,qr,mg,fa,al,st,sw,mi").trim().split(","));
                ArrayList<String> adList = new ArrayList<>(bannerList);
                if (adList.size() != 0) {
                    // Launch count mod size, with 0 mapped to size, gives a 1-based index: with 9
                    // entries a count of 9 selects the last entry and a count of 10 selects the
                    // first.
                    int adIndex = (preferences.getLaunchCountApp(context)) % adList.size();
                    if (adIndex == 0) {
                        adIndex = adList.size();
                    }
                    selectedAd = adList.get(adIndex - 1);
                } else {
                    preferences.ensurePrefs(context);
                    if (preferences.store.contains("BANNERADSDFULT")) {
                        selectedAd = preferences.store.getString("BANNERADSDFULT", "ac");
                    } else {
                        selectedAd = "ac";
                    }
                }


                // Each drawable is chosen by either its short code or its long name; any other
                // name matches no case and no ad is shown.
                switch (selectedAd) {
                    case "ac":
                    case "alarmclock":
                        adManager.showSpotAd(R.drawable.housead_alarmclock, selectedAd, flag);
                        break;
                    case "fl":
                    case "flashlight":
                        adManager.showSpotAd(R.drawable.house_fl, selectedAd, flag);
                        break;
                    case "fa":
                    case "flashalert":
                        adManager.showSpotAd(R.drawable.housead_flashalert, selectedAd, flag);
                        break;
                    case "qr":
                    case "qrcode":
                        adManager.showSpotAd(R.drawable.housead_qr, selectedAd, flag);
                        break;
                    case "st":
                    case "sleeptimer":
                        adManager.showSpotAd(R.drawable.housead_sleeptimer, selectedAd, flag);
                        break;
                    case "mi":
                    case "mirror":
                        adManager.showSpotAd(R.drawable.house_mi, selectedAd, flag);
                        break;
                    case "mg":
                    case "magnifyingglass":
                        adManager.showSpotAd(R.drawable.house_mg, selectedAd, flag);
                        break;
                    case "al":
                    case "applock":
                        adManager.showSpotAd(R.drawable.house_ap, selectedAd, flag);
                        break;
                    case "stopwatch":
                    case "sw":
                        adManager.showSpotAd(R.drawable.stopwatch_banner, selectedAd, flag);
                        break;
                }
                break;
            }
            default:
                final Context context = (Context) payload;
                HistoryRepository historyRepository = new HistoryRepository(context);
                AppPreferences appPreferences = AppPreferences.getInstance();
                ArrayList<CalendarEvent> events = null;
                try {
                    events = historyRepository.dao.getOvulationNotifications();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (events.isEmpty()) {
                    break;
                }
                Collections.sort(events, new EventComparator(4));
                // With no stored event nothing is scheduled. The first entry after sorting is the
                // alarm candidate.
                CalendarEvent nextCalendarEvent = events.get(0);

                // With flag set, each leading event dated before now is queued for deletion on the
                // Room executor as QueuedTask 12 and removed from the list, until a future event
                // is reached or the list is empty.
                if (flag) {
                    Date today = new Date();
                    // Delete events that are already in the past
                    while (today.getTime() > nextCalendarEvent.getDate().getTime()) {
                        RoomDatabaseHelper.executor.execute(new QueuedTask(12, historyRepository, nextCalendarEvent));
                        events.remove(0);
                        if (!events.isEmpty()) {
                            nextCalendarEvent = events.get(0);
                        } else {
                            break;
                        }
                    }
                }

                // Checked again because the pruning loop can remove every event.
                if (!events.isEmpty()) {

                    int id = nextCalendarEvent.getId();

                    appPreferences.ensurePrefs(context);
                    // The event id is saved and then read back as the PendingIntent request code,
                    // so 1 is used only if the key is missing; FLAG_CANCEL_CURRENT replaces an
                    // earlier PendingIntent with the same code, and FLAG_IMMUTABLE is required on
                    // Android 12 and later.
                    appPreferences.store.edit().putInt("OVULATION_NOTIFICATION_ID", id).apply();

                    Intent intent = new Intent(context, OvulationBroadcastReceiver.class);
                    appPreferences.ensurePrefs(context);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(
                            context,
                            appPreferences.store.contains("OVULATION_NOTIFICATION_ID")
                                    ? appPreferences.store.getInt("OVULATION_NOTIFICATION_ID", 1)
                                    : 1,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // No alarm is set when the alarm service is unavailable.
                    if (alarmManager != null) {
                        // The event's time in epoch milliseconds and the PendingIntent go to
                        // buildAlarmInfo, and its result, with the same PendingIntent, goes to
                        // setAlarmClock.
                        AlarmScheduler
                                .setAlarmClock(alarmManager, AlarmScheduler
                                        .buildAlarmInfo(nextCalendarEvent
                                                .getDate().getTime(), pendingIntent), pendingIntent);
                    }
                }
                break;
        }
    }
}
