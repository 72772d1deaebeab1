package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the Realtime Database's server values: TIMESTAMP is written as the current time. */
public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
