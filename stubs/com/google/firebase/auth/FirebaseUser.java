/*
 * Declares only getUid.
 */
package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's signed-in user. Tests make one by subclassing. */
public abstract class FirebaseUser {

    public abstract String getUid();
}
