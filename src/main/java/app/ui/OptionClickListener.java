/*
 * Handles clicks for three list adapters, choosing the branch by the action code given at
 * construction and casting adapter to the matching type: 0 for MoreAppsAdapter, 1 for
 * CurrencyListAdapter and any other value for LanguageListAdapter. The more-apps branch launches
 * or promotes another app, the currency branch saves the chosen currency to preferences, and the
 * language branch only records the pending choice in its dialog. A code that does not match the
 * adapter's real class fails with a ClassCastException at the first cast.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.Currency;

import app.dialog.AppPreferences;
import app.dialog.CurrencyListAdapter;
import app.dialog.CurrencyListDialog;
import app.dialog.LanguageListAdapter;
import app.dialog.LanguageSelectDialog;
import app.dialog.PromoDialog;
import com.briletia.calculator.models.CourseEntry;
import com.briletia.calculator.models.MoreAppsItem;
import app.analytics.Analytics;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * position is the list row captured when the listener was created, and action selects the
     * branch in onClick.
     */
    public final int action, position;
    public final BaseAdapter adapter;

    public OptionClickListener(BaseAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                MoreAppsAdapter moreAppsAdapter = ((MoreAppsAdapter) adapter);
                String packageName;
                // Unknown short codes get the default package.
                switch (((MoreAppsItem) moreAppsAdapter.apps.get(position)).getAppShortCut()) {
                    case "al":
                        packageName = "com.briletia.applock.protect.lock.app";
                        break;
                    case "cl":
                        packageName = "com.briletia.calculator.free.app";
                        break;
                    case "mi":
                        packageName = "com.briletia.mirror";
                        break;
                    case "fa":
                        packageName = "com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight";
                        break;
                    case "fl":
                        packageName = "com.briletia.flashlight";
                        break;
                    case "mg":
                        packageName = "com.briletia.magnifyingglass";
                        break;
                    case "sw":
                        packageName = "com.briletia.timer.multiple.alarm.stopwatch";
                        break;
                    case "st":
                        packageName = "com.briletia.sleep.timer.off.music.relax";
                        break;
                    case "qr":
                        packageName = "com.briletia.qr.barcode.scanner.reader.generator";
                        break;
                    default:
                        packageName = "com.briletia.alarm.clock.smart.sleep.timer.music";
                }
                boolean isAppInstalled = moreAppsAdapter.isInstalled(packageName);
                if (isAppInstalled) {
                    try {
                        Intent intent = moreAppsAdapter.context.getPackageManager().getLaunchIntentForPackage(packageName);
                        if (intent == null) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3DSA%26utm_campaign%3DCalculator"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            // NO_HISTORY keeps the launched activity out of the back stack once
                            // the user leaves it, and NEW_TASK starts it in its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        moreAppsAdapter.activity.startActivityForResult(intent, 190);
                    } catch (Exception e) {
                        // Failures such as no activity being able to handle the intent are
                        // printed, and the click does nothing further.
                        e.printStackTrace();
                    }
                } else {
                    PromoDialog promoDialog = new PromoDialog(moreAppsAdapter.context, packageName);
                    promoDialog.show();
                }
                break;
            case 1:
                CurrencyListAdapter currencyListAdapter = (CurrencyListAdapter) adapter;
                // The clicked view's tag must hold an Integer, which becomes selectedId.
                currencyListAdapter.selectedId = (Integer) v.getTag();
                CurrencyListDialog dialog = currencyListAdapter.dialog;
                // Currency.getInstance throws IllegalArgumentException for a code that is not an
                // ISO 4217 currency, which ends the click before any preference is written.
                Currency currency = Currency.getInstance(((CourseEntry) dialog.models.get(position)).getCurrencyCode());
                // getSymbol depends on the default locale: USD gives "$" in a US locale but can
                // give "US$" elsewhere.
                String text = currency.getSymbol();
                AppPreferences prefs = dialog.settings;
                Context context = dialog.context;
                prefs.ensurePrefs(context);
                // Three keys are written, each with its own apply: the symbol, the model's id
                // under LanguagePosition, and the ISO code under StringSymbol.
                prefs.store.edit().putString("currencySymbol", text).apply();
                int id = ((CourseEntry) dialog.models.get(position)).getId();
                prefs.ensurePrefs(context);
                prefs.store.edit().putInt("LanguagePosition", id).apply();
                String currencyCode = currency.getCurrencyCode();
                prefs.ensurePrefs(context);
                prefs.store.edit().putString("StringSymbol", currencyCode).apply();
                // Redraws the list so rows reflect the new selectedId.
                currencyListAdapter.notifyDataSetChanged();
                break;
            default:
                LanguageListAdapter languageListAdapter = (LanguageListAdapter) adapter;
                Analytics.logEvent("SelectLanguageScreen_LanguageClk");
                LanguageSelectDialog languageSelectDialog = languageListAdapter.owner;
                languageSelectDialog.pendingIndex = position;
                // pendingIndex keeps the list position and selectedIndex the Integer that
                // languageIndices holds there. Nothing is saved to preferences at this point.
                languageSelectDialog.selectedIndex = (Integer) languageSelectDialog.languageIndices.get(position);
                languageListAdapter.notifyDataSetChanged();
                break;
        }
    }
}
