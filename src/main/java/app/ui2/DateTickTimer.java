/*
 * Refreshes a world-clock screen's date text every 5 seconds: each tick formats either the current
 * time or the current time shifted by owner.lastUpdateTime, stores it in
 * owner.clockSettings.pendingText, then redraws the owner's time views and list.
 */
package app.ui2;

import android.os.CountDownTimer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateTickTimer extends CountDownTimer {
   public final WorldClockFragment owner;

   public DateTickTimer(WorldClockFragment owner) {
      // A total of 1,000,000,000 ms (about 11.6 days) keeps ticks coming far longer than one
      // session, spaced 5,000 ms apart.
      super(1000000000L, 5000L);
      this.owner = owner;
   }

   @Override
   public final void onFinish() {
   }

   @Override
   public final void onTick(long millisUntilFinished) {
      Calendar calendar = Calendar.getInstance();
      WorldClockFragment owner = this.owner;
      if (!owner.timerDone) {
         Date now = calendar.getTime();
         DateFormat format = owner.clockSettings.is12HourFormat
               ? new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH)
               : new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
         owner.clockSettings.pendingText = format.format(now);
      } else {
         DateFormat format = owner.clockSettings.is12HourFormat
               ? new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH)
               : new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
         // isLoaded picks the sign of the shift: with now at 10,000 and lastUpdateTime 3,000, the
         // shown time is 7,000 when loaded and 13,000 otherwise.
         long millis = owner.isLoaded ? calendar.getTimeInMillis() - owner.lastUpdateTime
               : calendar.getTimeInMillis() + owner.lastUpdateTime;
         Date date = new Date(millis);
         owner.clockSettings.pendingText = format.format(date);
      }

      owner.refreshTimeViews();
      owner.adapter.notifyDataSetChanged();
   }
}
