/*
 * Shows a status message as a screen the user cannot leave with Back. The text comes from the
 * EXTRA_MESSAGE extra, with a fixed default when it is missing or blank.
 */
package com.velvevo.app;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Keep;

import androidx.appcompat.app.AppCompatActivity;

@Keep
public class AppStatusActivity extends AppCompatActivity {

    public static final String EXTRA_MESSAGE = "status_message";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_status);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        // A message of only whitespace counts as missing and gets the default text.
        if (message == null || message.trim().isEmpty()) {
            message = "La aplicación está temporalmente deshabilitada. Por favor, intente más tarde.";
        }

        TextView textViewMessage = findViewById(R.id.textViewMessage);
        // Null-checked so that a layout without this view still opens without crashing.
        if (textViewMessage != null) {
            textViewMessage.setText(message);
        }
    }

    @Override
    public void onBackPressed() {
        // Intencionalmente vacío para evitar volver atrás
    }
}
