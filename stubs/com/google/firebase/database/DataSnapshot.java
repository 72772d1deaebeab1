/*
 * getValue(Class) only casts, whereas Firebase would convert a stored Long to Integer.
 */
package com.google.firebase.database;

import java.util.Map;

/** Stand-in for the Realtime Database's snapshot: a copy of the JSON value at a path, null when absent. */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : FirebaseDatabase.split(path)) {
            node = node instanceof Map ? ((Map) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
