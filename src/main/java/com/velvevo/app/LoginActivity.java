/*
 * Checks the two fields locally, then calls FirebaseAuth's email sign-in and handles the result in
 * its completion callback. Success starts EpisodeItemVertical and closes the login screen, and
 * failure shows the exception message in an alert. The button stays disabled between the call and
 * its result.
 */
package com.velvevo.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Sign-in with email and password through FirebaseAuth; on success opens the TV screen, on
 * failure shows the error.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText editTextEmail, editTextPassword;
    private Button buttonLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        editTextEmail = findViewById(R.id.editTextEmail);
        editTextPassword = findViewById(R.id.editTextPassword);
        buttonLogin = findViewById(R.id.buttonLogin);
        buttonLogin.setOnClickListener(v -> signIn());
    }

    private void signIn() {
        String email = editTextEmail.getText().toString().trim();
        // Only the email is trimmed: spaces in the password are kept and count.
        String password = editTextPassword.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Ingrese correo y contraseña", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled so repeated presses cannot start parallel sign-in requests. It is re-enabled
        // when the result arrives, whatever the result is.
        buttonLogin.setEnabled(false);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, task -> {
                    buttonLogin.setEnabled(true);
                    if (task.isSuccessful()) {
                        startActivity(new Intent(this, EpisodeItemVertical.class));
                        // finish removes the login screen from the back stack, so Back from the TV
                        // screen does not return here.
                        finish();
                    } else {
                        showError(task.getException() != null
                                ? task.getException().getMessage()
                                : "No se pudo iniciar sesión.");
                    }
                });
    }

    private void showError(String message) {
        new AlertDialog.Builder(this)
                .setTitle("Error al iniciar sesión")
                .setMessage(message)
                .setPositiveButton("OK", new DialogChoiceClickListener(2))
                .show();
    }

    /**
     * Closes the dialog whatever button index w holds.
     */
    static void dismissDialog(DialogInterface d, int w) {
        d.dismiss();
    }
}
