/*
 * Lists other apps in an AdapterView, each row with a name, an icon and a label that reads open
 * when the app's package is found on the device and install otherwise. getView maps each item's
 * short code to a package name and asks isInstalled, which scans the installed application list.
 * OptionClickListener with action 0 handles the label's click using this adapter's apps list,
 * context and activity. Rows reuse convertView when the AdapterView passes one and inflate a new
 * layout only otherwise.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.MoreAppsItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.google.common.base.ScreenHelpers;

public final class MoreAppsAdapter extends BaseAdapter {
    public final Context context;
    public final Activity activity;
    /**
     * OptionClickListener reads this list directly to find the tapped item.
     */
    public final List<MoreAppsItem> apps;

    public MoreAppsAdapter(Context context,  Activity activity, List<MoreAppsItem> apps) {
        this.context = context;
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the MoreAppsItem, so callers that need the item read
        // apps.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the new view is not attached here and the
            // AdapterView adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.more_apps_adapter, null);
        }

        ((TextView) convertView.findViewById(R.id.appNameTextView)).setText(apps.get(position).getAppName());
        ((ImageView) convertView.findViewById(R.id.appIconImageView)).setBackgroundResource(apps.get(position).getMoreAppsImage());

        // Looked up once so every branch below writes to the same view.
        TextView installTextView = (TextView) convertView.findViewById(R.id.installTextView);

        // Label shows "open" for installed apps and "install" otherwise
        switch (apps.get(position).getAppShortCut()) {
            // Each known short code maps to one package, and any other code falls to the default
            // branch and checks the default package.
            case "al":
                if (isInstalled("com.briletia.applock.protect.lock.app")) {
                    ScreenHelpers.setText(context, R.string.open, installTextView);
                } else {
                    ScreenHelpers.setText(context, R.string.install_txt, installTextView);
                }
                break;
            case "fa":
                if (isInstalled("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                    ScreenHelpers.setText(context, R.string.open, installTextView);
                } else {
                    ScreenHelpers.setText(context, R.string.install_txt, installTextView);
                }
                break;
            case "st":
                if (isInstalled("com.briletia.sleep.timer.off.music.relax")) {
                    ScreenHelpers.setText(context, R.string.open, installTextView);
                } else {
                    ScreenHelpers.setText(context, R.string.install_txt, installTextView);
                }
                break;
            case "fl":
                if (isInstalled("com.briletia.flashlight")) {
                    ScreenHelpers.setText(context, R.string.open, installTextView);
                } else {
                    ScreenHelpers.setText(context, R.string.install_txt, installTextView);
                }
                break;
            case "mg":
                if (isInstalled("com.briletia.magnifyingglass")) {
                    ScreenHelpers.setText(context, R.string.open, installTextView);
                } else {
                    ScreenHelpers.setText(context, R.string.install_txt, installTextView);
                }
                break;
            case "mi":
                if (isInstalled("com.briletia.mirror")) {
                    ScreenHelpers.setText(context, R.string.open, installTextView);
                } else {
                    ScreenHelpers.setText(context, R.string.install_txt, installTextView);
                }
                break;
            case "qr":
                if (isInstalled("com.briletia.qr.barcode.scanner.reader.generator")) {
                    ScreenHelpers.setText(context, R.string.open, installTextView);
                } else {
                    ScreenHelpers.setText(context, R.string.install_txt, installTextView);
                }
                break;
            case "sw":
                if (isInstalled("com.briletia.timer.multiple.alarm.stopwatch")) {
                    ScreenHelpers.setText(context, R.string.open, installTextView);
                } else {
                    ScreenHelpers.setText(context, R.string.install_txt, installTextView);
                }
                break;
            default:
                if (isInstalled("com.briletia.alarm.clock.smart.sleep.timer.music")) {
                    ScreenHelpers.setText(context, R.string.open, installTextView);
                } else {
                    ScreenHelpers.setText(context, R.string.install_txt, installTextView);
                }
                break;
        }

        // Action 0 selects the more-apps branch of OptionClickListener, and the position is
        // captured at bind time.
        installTextView.setOnClickListener(new OptionClickListener((BaseAdapter)this, position, 0));
        return convertView;
    }

    /**
     * Returns true only when it finds an exact packageName match. The installed list is copied and
     * scanned linearly on every call, and getView calls it once per bound row, so the cost grows
     * with the number of installed apps. Any exception is printed and the method returns false,
     * the same as for a missing package.
     */
    public boolean isInstalled(String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ArrayList arrayList = new ArrayList(pm.getInstalledApplications(128));
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                if (((ApplicationInfo) iterator.next()).packageName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
