/*
 * The user is a plain field, and signOut nulls it without notifying auth-state listeners, unlike
 * Firebase.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Authentication (the sign-in service is not part of this build): no user is
 * signed in, sign-in is refused, and only a test's own call may set the current user.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Always fails: there is no sign-in service in this build. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return Tasks.forException(new Exception("Sign-in is not available in this build"));
    }

    /** Test-only: the one way to set the signed-in user. */
    public void setCurrentUserForTest(FirebaseUser user) {
        currentUser = user;
    }
}
