/*
 * Holds a FirebaseRemoteConfig reference for other code to set and read.
 */
package app.calc.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigHolder {
    public FirebaseRemoteConfig remoteConfig;
}
