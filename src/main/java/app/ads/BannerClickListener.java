/*
 * Click handler that passes the stored value to the owning NativeAdManager's openApp; the index is
 * kept, but both switch branches make the same call, so it does not change the outcome.
 */
package app.ads;

import android.view.View;

import app.database.NativeAdManager;

public final class BannerClickListener implements View.OnClickListener {
  public final NativeAdManager owner;
  public final String value;
  public final int index;

  public BannerClickListener(NativeAdManager owner, String value, int index) {
      this.index = index;
    this.owner = owner;
      this.value = value;
  }

  @Override
  public void onClick(View v) {
      switch (index){
          case 0:
              owner.openApp(value);
              break;
          default:
              owner.openApp(value);
      }
  }
}
