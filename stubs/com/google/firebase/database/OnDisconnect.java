package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

/** Stand-in for the Realtime Database's disconnect writes: kept and applied by FirebaseDatabase.goOffline(). */
public class OnDisconnect {

    private final FirebaseDatabase database;
    private final List<String> path;

    OnDisconnect(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public Task<Void> setValue(Object value) {
        database.addDisconnectWrite(path, value);
        // Completes at once, unlike Firebase, whose task completes only when the server has
        // registered the disconnect write.
        return Tasks.forResult(null);
    }
}
