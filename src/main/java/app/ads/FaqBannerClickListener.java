/*
 * Opens a promoted app when its FAQ banner is clicked, or its store page when the app is not
 * installed. The stored short name is mapped to a package by NativeAdManager.packageFor, and the
 * owner's config must be a CalcHelper whose activity starts the intents. Installed apps are
 * started from their launch intent with request code 190. Otherwise it tries the Play Store app,
 * then the web store page from the activity, and then the same page from the context as a new
 * task.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.calc.util.CalcHelper;
import app.database.NativeAdManager;

public final class FaqBannerClickListener implements View.OnClickListener {
  public final NativeAdManager owner;

  public final String packageName;
    public final boolean trackAnalytics;

  public FaqBannerClickListener(NativeAdManager owner, boolean trackAnalytics, String packageName) {
      this.owner = owner;
    this.trackAnalytics = trackAnalytics;
    this.packageName = packageName;
  }


  @Override
  public void onClick(View v) {
      NativeAdManager manager = owner;
      Context c = (Context) owner.context;

      // The event is logged with an empty bundle, and only when the listener was built with
      // trackAnalytics true.
      if (trackAnalytics) {
          Bundle bundle = new Bundle();
          FirebaseAnalytics.getInstance(c).logEvent("FAQ_BannerAd_Clk", bundle);
      }

      String pkgName = NativeAdManager.packageFor(packageName);
      if (manager.isAppInstalled(pkgName)) {
          Intent launchIntent = c.getPackageManager().getLaunchIntentForPackage(pkgName);
          if (launchIntent != null) {
              launchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
          } else {
              // An installed package with no launcher activity gets its store listing instead,
              // tagged with the same referrer as the other store links.
              launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName + "&referrer=utm_source%3DSABanner%26utm_campaign%3DCalculator"));
      launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Handle null intent scenario
          }
    try {
      ((CalcHelper)manager.config).activity.startActivityForResult(launchIntent, 190);
    } catch (Exception e) {
      e.printStackTrace();
    }
      } else {
          // Only an ActivityNotFoundException here moves on to the browser link; the later steps
          // catch any exception.
          try {
              ((CalcHelper)manager.config).activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName + "&referrer=utm_source%3DSABanner%26utm_campaign%3DCalculator")));
          } catch (ActivityNotFoundException anfe) {
              anfe.printStackTrace();
              // If Play Store app is not installed, provide a fallback to a browser link
              try {
                  ((CalcHelper)manager.config).activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName + "&referrer=utm_source%3DSABanner%26utm_campaign%3DCalculator")));
              } catch (Exception e) {
                  e.printStackTrace();
                  // Last resort: start the browser link from the context as a new task
                  try {
                      // This last attempt drops the referrer and starts from the owner's context
                      // with FLAG_ACTIVITY_NEW_TASK instead of going through the CalcHelper
                      // activity.
                      Intent i = new Intent(Intent.ACTION_VIEW);
                      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
                      c.startActivity(i);
                  } catch (Exception e1) {
                      e1.printStackTrace();
                  }
              }
          }
      }
  }
}
