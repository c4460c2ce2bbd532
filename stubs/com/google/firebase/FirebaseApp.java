// Stand-in for Firebase's app object (not served by any registry here): keeps the application
// context, which the remote config stand-in reads its defaults with.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;
    public final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public static FirebaseApp getInstance() {
        // Returns null before initializeApp in this stub, unlike Firebase, which throws
        // IllegalStateException.
        return instance;
    }
}
