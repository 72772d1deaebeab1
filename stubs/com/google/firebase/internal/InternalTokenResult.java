package com.google.firebase.internal;

/** Stand-in for Firebase's internal auth token result (named by merged Firebase internals in ActionRunnable). */
public class InternalTokenResult {

    private final String token;

    public InternalTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
