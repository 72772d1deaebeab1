/*
 * Writes apply synchronously and always succeed. Reads fail only through failNextReadForTest, and
 * kept listeners are never removed, unlike the real client.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the Firebase Realtime Database server: one in-memory JSON tree (nested Maps) per
 * process. Listeners are called on the main looper; value listeners again whenever the value at
 * their path changes. ".info/connected" reads true until goOffline(), which applies the kept
 * onDisconnect() writes.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<List<String>> listenerPaths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private final List<List<String>> disconnectPaths = new ArrayList<>();
    private final List<Object> disconnectValues = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String nextReadError;

    private FirebaseDatabase() {
        put(split(".info/connected"), true);
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /** Closes the connection: the kept onDisconnect() writes are applied and ".info/connected" turns false. */
    public synchronized void goOffline() {
        for (int i = 0; i < disconnectPaths.size(); i++) {
            write(disconnectPaths.get(i), disconnectValues.get(i));
        }
        disconnectPaths.clear();
        disconnectValues.clear();
        write(split(".info/connected"), false);
    }

    /** Test-only: the next read (single or value listener) is cancelled with this message. */
    public synchronized void failNextReadForTest(String message) {
        nextReadError = message;
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    synchronized void read(List<String> path, ValueEventListener listener, boolean keep) {
        if (nextReadError != null) {
            DatabaseError error = new DatabaseError(nextReadError);
            nextReadError = null;
            mainHandler.post(() -> listener.onCancelled(error));
            return;
        }
        if (keep) {
            listenerPaths.add(path);
            listeners.add(listener);
        }
        deliver(listener, get(path));
    }

    synchronized void write(List<String> path, Object value) {
        List<Object> before = new ArrayList<>();
        for (List<String> listenerPath : listenerPaths) {
            before.add(get(listenerPath));
        }
        put(path, resolve(value));
        for (int i = 0; i < listeners.size(); i++) {
            Object after = get(listenerPaths.get(i));
            if (!Objects.equals(before.get(i), after)) {
                deliver(listeners.get(i), after);
            }
        }
    }

    synchronized void addDisconnectWrite(List<String> path, Object value) {
        disconnectPaths.add(path);
        disconnectValues.add(value);
    }

    private void deliver(ValueEventListener listener, Object value) {
        DataSnapshot snapshot = new DataSnapshot(value);
        mainHandler.post(() -> listener.onDataChange(snapshot));
    }

    /** A copy of the value at the path, null when there is none. */
    private Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map) node).get(key) : null;
        }
        return copy(node);
    }

    /** Sets the value at the path; null (or an empty map) removes it and the parents it leaves empty. */
    private void put(List<String> path, Object value) {
        // A write at the root replaces the whole tree but keeps .info, a path the real client
        // refuses to write at all.
        if (path.isEmpty()) {
            Object info = root.get(".info");
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            root.put(".info", info);
            return;
        }
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            node.remove(last);
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        } else {
            node.put(last, value);
        }
    }

    /** The value as the tree stores it: maps copied, ServerValue.TIMESTAMP as the current time, whole numbers as Long. */
    private static Object resolve(Object value) {
        if (ServerValue.TIMESTAMP.equals(value)) {
            // The device clock is used as it is, with no server time offset.
            return System.currentTimeMillis();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = resolve(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            map.put(entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }
}
