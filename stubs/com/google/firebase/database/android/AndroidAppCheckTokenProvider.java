package com.google.firebase.database.android;

import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.database.core.TokenProvider;

/** Stand-in for the Realtime Database's App Check token provider (merged code calls its listener hand-over). */
public class AndroidAppCheckTokenProvider {

    /** Hands a new App Check token to the listener. */
    public static void f(TokenProvider.TokenChangeListener listener, AppCheckTokenResult result) {
        listener.onTokenChange(result.getToken());
    }
}
