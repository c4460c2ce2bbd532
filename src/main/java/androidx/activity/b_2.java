package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.r0_2;
import androidx.appcompat.app.w0_2;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.j_2;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import data.PeriodFormatter;
import data.Trackers;
import data.WorkSpec;
import data.WorkSpecDao;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.briletia.calculator.GdprActivity;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.CityTimeZone;

import format.PeriodFormatBuilder;
import format.PluralSuffix;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import app.dialog.AppPreferences;
import app.dialog.AppUpdateDialog;
import app.dialog.FaqDialog;
import app.dialog.KeyboardDialog;
import app.dialog.PromoDialog;
import app.dialog.TermsAndPrivacyDialog;
import app.ui2.AgeCalculatorFragment;
import app.ui2.EditOptionsClickListener;
import app.ui2.OvulationCalculatorFragment;
import app.ui2.ThemeDialog;
import app.ui2.WorldClockFragment;

import work.WorkManagerImpl;

import app.ads.ConsentController;
import app.ads.ConsentManager;
import app.ads.InterstitialContentCallback;
import app.ads.InterstitialManager;
import app.ads.NetworkChecker;

import app.listeners.ButtonClickListener;
import app.listeners.GdprDismissListener;

import app.calc.util.CalcHelper;

import app.database.NativeAdManager;

import collections.CollectionsKt;
import compat.ActivityRecreator;
import compat.RecreationCallbacks;
import constraints.WorkConstraintsTracker;
import db.CloseableHolder;
import futures.SettableFuture;
import futures.SettableFutureState;
import logging.LogTags;
import compat.DrawableLoader;
import time.Chronology;
import time.DateTimeField;
import time.DurationFieldType;
import time.LocalDate;
import time.Period;
import time.PeriodType;
import tooltip.Tooltip;
import app.analytics.Analytics;

/** Runs one of several small actions on {@code b}, chosen by {@code a}. */
public final class b_2 implements Runnable {
    public final int a;
    public final Object b;

    /**
     * a selects the case in run(), and b is cast to that case's type. A mismatched pair throws
     * ClassCastException when run, and any a outside 0 to 23 treats b as a CalcHelper.
     */
    public b_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.a) {
                case 0:
                    ((i_2) this.b).invalidateOptionsMenu();
                    return;
                case 1:
                    k_2.a((k_2) this.b);
                    return;
                case 2:
                    ((p_2) this.b).b();
                    return;
                case 3: {
                    Activity activity = (Activity) this.b;
                    // A finishing activity is not recreated.
                    if (!activity.isFinishing()) {
                        int i4 = Build.VERSION.SDK_INT;
                        boolean recreated;
                        if (i4 < 28) {
                            recreated = false;
                            // API 26 and 27 relaunch through requestRelaunchMethod, so that method
                            // must have been found. Every API below 28 also needs one of the two
                            // perform-stop methods.
                            boolean z = i4 == 26 || i4 == 27;
                            Method method = ActivityRecreator.requestRelaunchMethod;
                            if ((!z || method != null)
                                    && (ActivityRecreator.performStopMethod != null
                                            || ActivityRecreator.performStopLegacyMethod != null)) {
                                try {
                                    Object obj = ActivityRecreator.tokenField.get(activity);
                                    // A null token or a null activity thread leaves recreated
                                    // false, which leads to the plain recreate() fallback.
                                    if (obj != null) {
                                        Object obj2 = ActivityRecreator.activityThreadField.get(activity);
                                        if (obj2 != null) {
                                            Application application = activity.getApplication();
                                            RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                                            // The callbacks are registered before the relaunch so
                                            // they observe the lifecycle events it triggers.
                                            application.registerActivityLifecycleCallbacks(callbacks);
                                            Handler handler = ActivityRecreator.mainHandler;
                                            // Posted to the main handler with the activity token,
                                            // so it runs after this runnable returns and not
                                            // during the relaunch.
                                            handler.post(new j_2(callbacks, obj, 2));
                                            try {
                                                if (z) {
                                                    Boolean bool = Boolean.FALSE;
                                                    // The nine arguments must match the reflected
                                                    // method's parameters in count and order. A mismatch
                                                    // makes invoke throw, the catch clears recreated,
                                                    // and the fallback recreate() runs.
                                                    method.invoke(obj2, new Object[]{obj, null, null, 0, bool, null, null, bool, bool});
                                                } else {
                                                    activity.recreate();
                                                }
                                                recreated = true;
                                            } finally {
                                                // This is in finally so the j_2 holding the
                                                // application and the callbacks is posted whether or
                                                // not the relaunch threw.
                                                handler.post(new j_2(application, callbacks, 3));
                                            }
                                        }
                                    }
                                } catch (Throwable th) {
                                    // Any reflection failure, such as IllegalAccessException or
                                    // InvocationTargetException, ends here and is handled by the
                                    // fallback below.
                                    recreated = false;
                                }
                            }
                        } else {
                            activity.recreate();
                            recreated = true;
                        }
                        if (!recreated) {
                            activity.recreate();
                        }
                    }
                    return;
                }
                case 4:
                    CloseableHolder closeableHolder = (CloseableHolder) this.b;
                    // The flag change, the cleaner release and the close all happen under one
                    // lock, so code synchronized on it sees them together. An IOException from
                    // close() leaves the lock and is rethrown by sneakyThrow below.
                    synchronized (closeableHolder.lock) {
                        closeableHolder.closed = false;
                        closeableHolder.cleaner.release();
                        Closeable closeable = closeableHolder.closeable;
                        if (closeable != null) {
                            closeable.close();
                        }
                    }
                    return;
                case 5:
                    ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.b;
                    Analytics.checkNotNull(constraintTrackingWorker, "this$0");
                    // Nothing happens once the future's state is a SettableFutureState. Every exit
                    // below either sets the future or hands it to a listener on the delegate's
                    // result.
                    if (!(constraintTrackingWorker.d.state instanceof SettableFutureState)) {
                        String parseString;
                        Object obj3 = constraintTrackingWorker.getInputData().a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                        // A class-name argument that is not a String is treated the same as a
                        // missing one.
                        if (obj3 instanceof String) {
                            parseString = (String) obj3;
                        } else {
                            parseString = null;
                        }
                        androidx.work.o_2 logger = androidx.work.o_2.d();
                        Analytics.checkNotNull(logger, "get()");
                        // A null or empty class name completes the future with j_2 without
                        // creating any worker.
                        if (parseString == null || parseString.length() == 0) {
                            logger.b(LogTags.TAG, "No worker to delegate to.");
                            SettableFuture settableFuture = constraintTrackingWorker.d;
                            Analytics.checkNotNull(settableFuture, "future");
                            settableFuture.set(new androidx.work.j_2());
                            return;
                        }
                        // The factory may return null. That case reaches the same j_2 completion
                        // at the end of this case.
                        androidx.work.n_2 delegateWorker = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), parseString, constraintTrackingWorker.a);
                        constraintTrackingWorker.e = delegateWorker;
                        if (delegateWorker != null) {
                            WorkManagerImpl workManagerImpl = WorkManagerImpl.getInstance(constraintTrackingWorker.getApplicationContext());
                            WorkSpecDao workSpecDao = workManagerImpl.workDatabase.workSpecDao();
                            String obj4 = constraintTrackingWorker.getId().toString();
                            Analytics.checkNotNull(obj4, "id.toString()");
                            WorkSpec workSpec = workSpecDao.getWorkSpec(obj4);
                            // If there is no WorkSpec for this worker's id, the future completes
                            // with j_2 and no constraints are checked.
                            if (workSpec == null) {
                                SettableFuture settableFuture3 = constraintTrackingWorker.d;
                                Analytics.checkNotNull(settableFuture3, "future");
                                settableFuture3.set(new androidx.work.j_2());
                                return;
                            }
                            Trackers trackers = workManagerImpl.trackers;
                            Analytics.checkNotNull(trackers, "workManagerImpl.trackers");
                            WorkConstraintsTracker workConstraintsTracker = new WorkConstraintsTracker(trackers, constraintTrackingWorker);
                            // Only this worker's own spec is tracked, and the check below uses the
                            // same id.
                            workConstraintsTracker.track((Iterable) CollectionsKt.listOf(workSpec));
                            String obj5 = constraintTrackingWorker.getId().toString();
                            Analytics.checkNotNull(obj5, "id.toString()");
                            // Unmet constraints complete the future with k_2, which the log line
                            // reports as a retry request.
                            if (!workConstraintsTracker.areAllConstraintsMet(obj5)) {
                                logger.a(LogTags.TAG, "Constraints not met for delegate " + parseString + ". Requesting retry.");
                                SettableFuture settableFuture2 = constraintTrackingWorker.d;
                                Analytics.checkNotNull(settableFuture2, "future");
                                settableFuture2.set(new androidx.work.k_2());
                                return;
                            }
                            logger.a(LogTags.TAG, "Constraints met for delegate " + parseString);
                            try {
                                androidx.work.n_2 delegateWorker2 = constraintTrackingWorker.e;
                                Analytics.checkNotNull(delegateWorker2);
                                ListenableFuture startWork = delegateWorker2.startWork();
                                Analytics.checkNotNull(startWork, "delegate!!.startWork()");
                                // r0_2 handles the delegate's result on the background executor,
                                // not on this thread.
                                startWork.addListener(
                                        new r0_2(7, constraintTrackingWorker, startWork),
                                        constraintTrackingWorker.getBackgroundExecutor());
                                return;
                            } catch (Throwable th3) {
                                String str3 = LogTags.TAG;
                                String concat = d_2.q(
                                        "Delegated worker ",
                                        parseString,
                                        " threw exception in startWork.");
                                // 3 is Log.DEBUG, so the stack trace is written only when the
                                // logger's level is DEBUG or more verbose.
                                if (logger.a <= 3) {
                                    Log.d(str3, concat, th3);
                                }
                                // The c flag is read under lock b. When it is set, a failed start
                                // completes with k_2 (retry) instead of j_2.
                                synchronized (constraintTrackingWorker.b) {
                                    if (constraintTrackingWorker.c) {
                                        logger.a(str3, "Constraints were unmet, Retrying.");
                                        SettableFuture settableFuture4 = constraintTrackingWorker.d;
                                        Analytics.checkNotNull(settableFuture4, "future");
                                        settableFuture4.set(new androidx.work.k_2());
                                    } else {
                                        SettableFuture settableFuture5 = constraintTrackingWorker.d;
                                        Analytics.checkNotNull(settableFuture5, "future");
                                        settableFuture5.set(new androidx.work.j_2());
                                    }
                                }
                                return;
                            }
                        }
                        logger.a(LogTags.TAG, "No worker to delegate to.");
                        SettableFuture settableFuture6 = constraintTrackingWorker.d;
                        Analytics.checkNotNull(settableFuture6, "future");
                        settableFuture6.set(new androidx.work.j_2());
                        return;
                    }
                    return;
                case 6:
                    WorkInitializer.b((WorkInitializer) this.b);
                    return;
                case 7:
                    FirebaseInstallations.b((FirebaseInstallations) this.b);
                    return;
                case 8:
                    AppStartTrace.a((AppStartTrace) this.b);
                    return;
                case 9:
                    GdprActivity gdprActivity = (GdprActivity) this.b;
                    // Each run is one tick of the consent countdown. acceptCountdown drops by one
                    // per run and the runnable reposts itself every 1000 ms, so a countdown of 5
                    // allows about five seconds of waiting.
                    gdprActivity.acceptCountdown--;
                    Boolean bool4 = NetworkChecker.connectedCache;
                    b_2 delegatingRunnable = gdprActivity.acceptRunnable;
                    Handler handler2 = gdprActivity.mainHandler;
                    // A null connectedCache means connectivity is not yet known. Polling continues
                    // until the countdown reaches 0, then the progress layout is hidden (8 is
                    // View.GONE).
                    if (bool4 == null) {
                        Log.e("Check", "consentProgressRunnable 0");
                        if (gdprActivity.acceptCountdown > 0) {
                            handler2.postDelayed(delegatingRunnable, 1000L);
                        } else {
                            View view = gdprActivity.progressBarLayout;
                            if (view != null) {
                                view.setVisibility(8);
                            }
                        }
                    } else if (Boolean.FALSE.equals(bool4)) {
                        // With no connection, the pending step runs at once and nothing is
                        // reposted. acceptRetryStep is reset to 0 so that step runs only once.
                        int i5 = gdprActivity.acceptRetryStep;
                        if (i5 == 1) {
                            gdprActivity.acceptRetryStep = 0;
                            ConsentManager consentManager = gdprActivity.consentInformation;
                            // handleAccept runs only while the form is loading and the consent
                            // status is not 0. Otherwise the main screen opens.
                            if (consentManager.formLoading
                                    && consentManager.getConsentStatus() != 0) {
                                Log.e("Check", "consentProgressRunnable 3");
                                gdprActivity.handleAccept();
                            } else {
                                Log.e("Check", "consentProgressRunnable 4");
                                gdprActivity.openMainScreen();
                            }
                        } else if (i5 == 2) {
                            gdprActivity.acceptRetryStep = 0;
                            gdprActivity.openPrivacyPolicy();
                        }
                    } else {
                        // With a connection, step 1 keeps polling until the form condition holds
                        // or the countdown reaches 0, when the main screen opens. acceptRetryStep
                        // values other than 1 and 2 end the loop.
                        int i6 = gdprActivity.acceptRetryStep;
                        if (i6 == 1) {
                            ConsentManager consentManager2 = gdprActivity.consentInformation;
                            if (consentManager2.formLoading
                                    && consentManager2.getConsentStatus() != 0) {
                                gdprActivity.acceptRetryStep = 0;
                                Log.e(
                                        "Check",
                                        "consentProgressRunnable 8 "
                                                + gdprActivity.consentInformation.getConsentStatus());
                                gdprActivity.handleAccept();
                            } else {
                                Log.e("Check", "consentProgressRunnable 9");
                                if (gdprActivity.acceptCountdown > 0) {
                                    handler2.postDelayed(delegatingRunnable, 1000L);
                                } else {
                                    gdprActivity.openMainScreen();
                                }
                            }
                        } else if (i6 == 2) {
                            gdprActivity.acceptRetryStep = 0;
                            // The terms dialog is shown only when terms are not required and the
                            // consent status is exactly 1. Every other case opens the privacy
                            // policy.
                            if (gdprActivity.preferenceManager.requiresTerms(gdprActivity)
                                    || gdprActivity.consentInformation.getConsentStatus()
                                            != 1) {
                                gdprActivity.openPrivacyPolicy();
                            } else {
                                View view2 = gdprActivity.progressBarLayout;
                                if (view2 != null) {
                                    view2.setVisibility(8);
                                }
                                TermsAndPrivacyDialog termsAndPrivacyDialog = new TermsAndPrivacyDialog(
                                        gdprActivity);
                                termsAndPrivacyDialog.show();
                                termsAndPrivacyDialog.setOnDismissListener(new GdprDismissListener());
                            }
                        }
                    }
                    return;
                case 10:
                    AppUpdateDialog appUpdateDialog = (AppUpdateDialog) this.b;
                    Analytics.checkNotNull(appUpdateDialog, "this$0");
                    // An exception while showing the icon is printed and swallowed, not
                    // propagated.
                    try {
                        appUpdateDialog.getIconView().setVisibility(View.VISIBLE);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 11:
                    ((FaqDialog) this.b).dismiss();
                    return;
                case 12:
                    EditText editText = ((KeyboardDialog) this.b).editText;
                    // Moves the cursor to the end of the current text. Cases 13 and 15 do the
                    // same.
                    editText.setSelection(editText.length());
                    return;
                case 13:
                    EditText editText2 = ((KeyboardDialog) this.b).editText;
                    editText2.setSelection(editText2.length());
                    return;
                case 14:
                    PromoDialog promoDialog = (PromoDialog) this.b;
                    new NativeAdManager(
                                    promoDialog.context,
                                    (Activity) promoDialog.payload,
                                    (ImageView) promoDialog.findViewById(R.id.staticBannerAdImageView),
                                    (RelativeLayout)
                                            promoDialog.findViewById(R.id.liveBannerAdRelativeLayout))
                            .loadBanner();
                    return;
                case 15:
                    EditText editText3 = ((KeyboardDialog) this.b).editText;
                    editText3.setSelection(editText3.length());
                    return;
                case 16: {
                    AgeCalculatorFragment ageCalculatorFragment = (AgeCalculatorFragment) this.b;
                    String[] birthParts = ageCalculatorFragment.birthParts;
                    // birthParts and todayParts are in day, month, year order: index 2 is the
                    // year, 1 the month and 0 the day. A non-numeric part throws
                    // NumberFormatException.
                    LocalDate birthDate = new LocalDate(Integer.parseInt(birthParts[2]), Integer.parseInt(birthParts[1]),
                            Integer.parseInt(birthParts[0]));
                    String[] todayParts = ageCalculatorFragment.todayParts;
                    LocalDate todayDate = new LocalDate(Integer.parseInt(todayParts[2]), Integer.parseInt(todayParts[1]),
                            Integer.parseInt(todayParts[0]));
                    Chronology birthChronology = birthDate.chronology;
                    DateTimeField monthField = birthChronology.monthOfYear();
                    long birthMillis = birthDate.localMillis;
                    int birthMonth = monthField.get(birthMillis);
                    int birthDay = birthChronology.dayOfMonth().get(birthMillis);
                    // Birthday in the year of todayDate: month and day of birth, year of todayDate
                    LocalDate now = new LocalDate();
                    // The month is set before the day, so the day is applied within the birth
                    // month. The year of todayDate is set last.
                    LocalDate withMonth = now.withLocalMillis(now.chronology.monthOfYear().set(birthMonth, now.localMillis));
                    LocalDate withDay = withMonth.withLocalMillis(withMonth.chronology.dayOfMonth().set(birthDay, withMonth.localMillis));
                    int todayYear = todayDate.chronology.year().get(todayDate.localMillis);
                    LocalDate birthday = withDay.withLocalMillis(withDay.chronology.year().set(todayYear, withDay.localMillis));
                    PeriodType periodType = PeriodType.cachedYearMonthDayTime;
                    // The type is built once and cached in PeriodType.cachedYearMonthDayTime. A -1
                    // in the index table marks a field the type lacks, here the third slot.
                    if (periodType == null) {
                        DurationFieldType[] fieldTypes = {DurationFieldType.YEARS, DurationFieldType.MONTHS,
                                DurationFieldType.DAYS, DurationFieldType.HOURS, DurationFieldType.MINUTES,
                                DurationFieldType.SECONDS, DurationFieldType.MILLIS};
                        periodType = new PeriodType("YearMonthDayTime", fieldTypes, new int[]{0, 1, -1, 2, 3, 4, 5, 6});
                        PeriodType.cachedYearMonthDayTime = periodType;
                    }
                    // Same period type without the years field
                    int[] indices = periodType.indices;
                    // Dropping years removes one entry from types and shifts every index above the
                    // year's down by one. For example, {0,1,-1,2,3,4,5,6} becomes
                    // {-1,0,-1,1,2,3,4,5} under the name "YearMonthDayTimeNoYears", so whole years
                    // are counted as extra months.
                    int yearIndex = indices[0];
                    if (yearIndex != -1) {
                        DurationFieldType[] allTypes = periodType.types;
                        DurationFieldType[] fieldTypes = new DurationFieldType[allTypes.length - 1];
                        for (int index = 0; index < allTypes.length; index++) {
                            if (index < yearIndex) {
                                fieldTypes[index] = allTypes[index];
                            } else if (index > yearIndex) {
                                fieldTypes[index - 1] = allTypes[index];
                            }
                        }
                        int[] newIndices = new int[8];
                        // 8 is the length of the index table built above.
                        for (int index = 0; index < 8; index++) {
                            if (index < 0) {
                                newIndices[index] = indices[index];
                            } else if (index > 0) {
                                int fieldIndex = indices[index];
                                if (fieldIndex == -1) {
                                    fieldIndex = -1;
                                } else {
                                    fieldIndex--;
                                }
                                newIndices[index] = fieldIndex;
                            } else {
                                newIndices[index] = -1;
                            }
                        }
                        String name = d_2.r(new StringBuilder(), periodType.name, "NoYears");
                        periodType = new PeriodType(name, fieldTypes, newIndices);
                    }
                    PeriodFormatBuilder builder = new PeriodFormatBuilder();
                    builder.printZeroSetting = 4;
                    // Field 1 gets the month suffixes and field 3 the day suffixes, so only months
                    // and days are printed.
                    builder.appendField(1);
                    Context context = ageCalculatorFragment.context;
                    // The suffixes are padded on both sides so the number and the word stay apart.
                    String monthSuffix = " " + context.getResources().getString(R.string.month) + " ";
                    String monthsSuffix = " " + context.getResources().getString(R.string.Months) + " ";
                    if (monthSuffix == null || monthsSuffix == null) {
                        throw new IllegalArgumentException();
                    }
                    builder.appendSuffix(new PluralSuffix(monthSuffix, monthsSuffix));
                    builder.appendSeparator(" ", " ", true);
                    builder.appendField(3);
                    String daySuffix = " " + context.getResources().getString(R.string.day) + " ";
                    String daysSuffix = " " + context.getResources().getString(R.string.days) + " ";
                    if (daySuffix == null || daysSuffix == null) {
                        throw new IllegalArgumentException();
                    }
                    builder.appendSuffix(new PluralSuffix(daySuffix, daysSuffix));
                    PeriodFormatter formatter = builder.toFormatter();
                    // Only a birthday strictly after todayDate counts as upcoming. A birthday on
                    // todayDate itself is treated as passed, and the next one a year later is
                    // measured. For example, birth 20 March with today 10 March gives 0 months 10
                    // days. Birth 5 March with today 10 March measures to next year's 5 March.
                    boolean isUpcoming = birthday.compareTo(todayDate) > 0;
                    AppPreferences preferenceManager = ageCalculatorFragment.settings;
                    if (isUpcoming) {
                        Period period = new Period(todayDate, birthday, periodType);
                        long millis = birthday.toDateTimeAtStartOfDay().millis;
                        // "EEEE" gives the full weekday name in the default locale.
                        String format = new SimpleDateFormat("EEEE").format(new Date(millis));
                        // Hindi and Gujarati put the weekday first and the "On" word last. Other
                        // languages read "On <weekday> In <period>".
                        if (!preferenceManager.getLanguageName(context).equalsIgnoreCase("hi")
                                && !preferenceManager.getLanguageName(context).equalsIgnoreCase("gu")) {
                            ageCalculatorFragment.dayMonthText.setText(
                                    String.format(
                                            "%s %s %s %s",
                                            context.getResources().getString(R.string.On),
                                            format,
                                            context.getResources().getString(R.string.In),
                                            formatter.print(period)));
                        } else {
                            ageCalculatorFragment.dayMonthText.setText(
                                    String.format(
                                            "%s, %s %s",
                                            format,
                                            formatter.print(period),
                                            context.getResources().getString(R.string.On)));
                        }
                        // extraInfo is an English summary, and any "|" in the printed period is
                        // replaced with "and".
                        ageCalculatorFragment.extraInfo = d_2.r(
                                new StringBuilder("Next birthday after ").append(formatter.print(period).replace("|", "and")),
                                " on ", format);
                    } else {
                        // years().add moves the birthday forward one year before it is measured
                        // from todayDate.
                        LocalDate nextBirthday = birthday.withLocalMillis(birthday.chronology.years().add(1, birthday.localMillis));
                        Period period2 = new Period(todayDate, nextBirthday, periodType);
                        long millis2 = nextBirthday.toDateTimeAtStartOfDay().millis;
                        String format2 = new SimpleDateFormat("EEEE").format(new Date(millis2));
                        if (!preferenceManager.getLanguageName(context).equalsIgnoreCase("hi")
                                && !preferenceManager.getLanguageName(context).equalsIgnoreCase("gu")) {
                            ageCalculatorFragment.dayMonthText.setText(
                                    String.format(
                                            "%s %s %s %s",
                                            context.getResources().getString(R.string.On),
                                            format2,
                                            context.getResources().getString(R.string.In),
                                            formatter.print(period2)));
                        } else {
                            ageCalculatorFragment.dayMonthText.setText(
                                    String.format(
                                            "%s, %s %s",
                                            format2,
                                            formatter.print(period2),
                                            context.getResources().getString(R.string.On)));
                        }
                        ageCalculatorFragment.extraInfo = d_2.r(
                                new StringBuilder("Next birthday after ").append(formatter.print(period2).replace("|", "and")),
                                " on ", format2);
                    }
                    return;
                }
                case 17:
                    ((Tooltip) this.b).dialog.dismiss();
                    return;
                case 18:
                    ((OvulationCalculatorFragment)
                                    ((AppPreferences) this.b).store)
                            .calendarView
                            .refresh();
                    return;
                case 19:
                    w0_2 appCompatDelegateHelper = (w0_2) this.b;
                    InterstitialManager instance = InterstitialManager.getInstance();
                    // The interstitial helper is called only while no ad is held, and case 21
                    // clears that field.
                    if (instance.interstitialAd == null) {
                        instance.showInterstitialIfAllowed(
                                ((ThemeDialog) appCompatDelegateHelper.b).activity);
                    }
                    return;
                case 20: {
                    WorldClockFragment worldClockFragment = (WorldClockFragment) this.b;
                    int closeIcon;
                    // Modes 8 and 10 use the black close icon. All other modes use the white one,
                    // including 9, which falls through into default.
                    switch (Analytics.themeIndex) {
                        case 0:
                            d_2.x(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 1:
                            d_2.x(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 2:
                            d_2.x(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 3:
                            d_2.x(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 4:
                            d_2.x(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 5:
                            d_2.x(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 6:
                            d_2.x(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 7:
                            d_2.x(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 8:
                            d_2.x(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_black;
                            break;
                        case 9:
                            d_2.x(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        default:
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 10:
                            d_2.x(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_black;
                            break;
                    }
                    CalcHelper clockSettings = worldClockFragment.clockSettings;
                    boolean z7 = clockSettings.isHistoryOpen;
                    ArrayList arrayList = worldClockFragment.pinnedZones;
                    MainActivity mainActivity = worldClockFragment.activity;
                    // isHistoryOpen false means selection mode is being entered; true means it is
                    // being left.
                    if (!z7) {
                        Toolbar toolbar = mainActivity.toolbar;
                        Context context = worldClockFragment.context;
                        toolbar.setNavigationIcon(DrawableLoader.getDrawable(context, closeIcon));
                        mainActivity.toolbar.setNavigationOnClickListener(new EditOptionsClickListener(worldClockFragment, 2));
                        // The selection starts empty, so the title reads "0" followed by the
                        // selected label.
                        clockSettings.selectionStart = 0;
                        androidx.appcompat.app.ActionBar bVar = mainActivity.getSupportActionBar();
                        Objects.requireNonNull(bVar);
                        bVar.setTitle(
                                clockSettings.selectionStart
                                        + " "
                                        + context.getResources().getString(R.string.selected));
                        try {
                            Menu menu = worldClockFragment.menu;
                            if (menu != null) {
                                menu.findItem(R.id.share).setVisible(false);
                                worldClockFragment.menu.findItem(R.id.refresh).setVisible(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        clockSettings.isHistoryOpen = true;
                        // pinnedZones is cleared on entry so each selection session starts empty.
                        arrayList.clear();
                    } else {
                        mainActivity.updateDrawerAndNavIcon();
                        mainActivity
                                .toolbar
                                .setNavigationOnClickListener(new ButtonClickListener(mainActivity, 0));
                        try {
                            Menu menu2 = worldClockFragment.menu;
                            if (menu2 != null) {
                                menu2.findItem(R.id.share).setVisible(true);
                                worldClockFragment.menu.findItem(R.id.refresh).setVisible(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        androidx.appcompat.app.ActionBar bVar2 = mainActivity.getSupportActionBar();
                        Objects.requireNonNull(bVar2);
                        bVar2.setTitle(worldClockFragment.getResources().getString(R.string.world_time_calculator));
                        clockSettings.isHistoryOpen = false;
                        clockSettings.selectionStart = 0;
                        ArrayList arrayList2 = worldClockFragment.selectedZones;
                        // This walks backwards so a removal does not shift entries not yet
                        // visited. Zones whose time zone is in pinnedZones are dropped from
                        // selectedZones.
                        for (int size = arrayList2.size() - 1; size >= 0; size--) {
                            if (arrayList.contains(((CityTimeZone) arrayList2.get(size)).getTimeZone())) {
                                arrayList2.remove(arrayList2.get(size));
                            }
                        }
                    }
                    // This runs on both paths so the list redraws in the new mode.
                    worldClockFragment.adapter.notifyDataSetChanged();
                    return;
                }
                case 21:
                    ((InterstitialContentCallback) this.b).manager.interstitialAd = null;
                    return;
                case 22:
                    NativeAdManager nativeAdManager = (NativeAdManager) this.b;
                    // On success the live ad container is shown and the static image is removed
                    // with GONE. Any exception is printed and swallowed.
                    try {
                        ((RelativeLayout) nativeAdManager.adContainer).setVisibility(View.VISIBLE);
                        ((ImageView) nativeAdManager.mainImage).setVisibility(View.GONE);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 23:
                    ((ConsentController) this.b).loadConsent();
                    return;
                default:
                    ((CalcHelper) this.b).canPost = true;
                    return;
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally, so this throw only satisfies flow analysis, and
            // checked exceptions reach the caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from Closeable.close) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
