/*
 * Offers two tappable containers, each handled by an OrientationNavigator with index 0 or 1. It
 * also posts a credentials check that runs after onCreate.
 */
package com.velvevo.app;

import android.os.Bundle;
import android.widget.LinearLayout;

public class SelectionActivity extends androidx.appcompat.app.AppCompatActivity {

    public static final int initialState = 0;

    public LinearLayout firstOption;
    public LinearLayout secondOption;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        firstOption = findViewById(R.id.Film_container);
        secondOption = findViewById(R.id.Network_container);

        firstOption.setOnClickListener(new OrientationNavigator(this,0));
        secondOption.setOnClickListener(new OrientationNavigator(this,1));
        // Posted on the first option's view, so CheckCredentialsRunnable runs on the main thread
        // after this method returns.
        firstOption.post(new tasks.CheckCredentialsRunnable(this, 24));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // finish() is called after the default back handling.
        finish(); // cierra la actividad
    }
}
