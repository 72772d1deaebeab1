/*
 * Declares only getToken.
 */
package com.google.firebase.appcheck;

/** Stand-in for Firebase App Check's token result (named by merged Firebase internals in ActionRunnable). */
public abstract class AppCheckTokenResult {

    public abstract String getToken();
}
