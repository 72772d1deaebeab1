/*
 * setValue writes at once and always returns a successful task, and listeners added here cannot be
 * removed, unlike Firebase.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Realtime Database's reference: a path into FirebaseDatabase's in-memory tree. */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, childPath);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(database, path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.read(path, listener, false);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.read(path, listener, true);
        return listener;
    }
}
