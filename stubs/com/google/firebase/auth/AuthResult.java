package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's sign-in result (the result type of signInWithEmailAndPassword). */
public interface AuthResult {
}
