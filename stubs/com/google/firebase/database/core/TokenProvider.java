package com.google.firebase.database.core;

/** Stand-in for the Realtime Database's token provider (named by merged Firebase internals in ActionRunnable). */
public interface TokenProvider {

    interface TokenChangeListener {
        void onTokenChange(String token);
    }
}
