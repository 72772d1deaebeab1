package com.google.firebase.database.android;

import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.internal.InternalTokenResult;

/** Stand-in for the Realtime Database's auth token provider (merged code calls its listener hand-over). */
public class AndroidAuthTokenProvider {

    /** Hands a new auth token to the listener. */
    public static void c(TokenProvider.TokenChangeListener listener, InternalTokenResult result) {
        listener.onTokenChange(result.getToken());
    }
}
