/*
 * start listens to the connection state, and the adapter it creates calls back into the static
 * accessors below. The heartbeat is a single Runnable that reposts itself on the main looper.
 */
package com.velvevo.app;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Presence of the signed-in user in presence/{uid}: outside usuarios/{uid}, so its writes never bring
 * back a deleted user node that the session check looks for. Each time ".info/connected" turns true,
 * MultiCallbackAdapter.onDataChange writes the online state, registers the offline state for the
 * disconnect, and starts the session and the heartbeat through the static accessors below.
 */
public final class PresenceManager {

    private static final long HEARTBEAT_INTERVAL = 60_000L; // ms

    private final DatabaseReference presenceRef;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks in startHeartbeat can find and cancel a pending beat
     * before scheduling again.
     */
    private final Runnable heartbeat = this::sendHeartbeat;

    public PresenceManager(String uid) {
        // Builds only the reference; nothing is written until start's listener fires.
        presenceRef = FirebaseDatabase.getInstance().getReference()
                .child("presence").child(uid);
    }

    /**
     * The listener stays attached for the manager's lifetime; nothing in this class removes it.
     */
    public void start() {
        FirebaseDatabase.getInstance().getReference().child(".info/connected")
                .addValueEventListener(new MultiCallbackAdapter(this, 29));
    }

    static Map<String, Object> buildOnlineState(PresenceManager manager) {
        Map<String, Object> state = new HashMap<>();
        state.put("state", "online");
        // ServerValue.TIMESTAMP is a placeholder that the server replaces with its own clock, so
        // the device clock does not affect last_changed.
        state.put("last_changed", ServerValue.TIMESTAMP);
        return state;
    }

    static DatabaseReference getPresenceRef(PresenceManager manager) {
        return manager.presenceRef;
    }

    static void startSession(PresenceManager manager) {
        manager.presenceRef.child("session_start").setValue(ServerValue.TIMESTAMP);
    }

    static void startHeartbeat(PresenceManager manager) {
        // Cancelling first keeps a single pending beat; without it every reconnect would start
        // another chain and multiply the writes.
        manager.handler.removeCallbacks(manager.heartbeat);
        manager.handler.postDelayed(manager.heartbeat, HEARTBEAT_INTERVAL);
    }

    private void sendHeartbeat() {
        // Stops once the user has signed out.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) return;
        presenceRef.child("heartbeat").setValue(ServerValue.TIMESTAMP);
        // Reposts only after the sign-in check passes, so the chain ends at the first beat after
        // sign-out until startHeartbeat runs again.
        handler.postDelayed(heartbeat, HEARTBEAT_INTERVAL);
    }
}
