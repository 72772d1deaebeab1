/*
 * Walks the app from its launcher the way a tap would, one activity at a time. Each pass starts
 * the current intent through Screens, records that screen and lets it settle. It then asks Screens
 * for the intent the screen started, and the loop stops when nextStarted gives null.
 */
package com.velvevo.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the manifest's launcher activity, then every activity it starts in turn, each screen
 * printed and written under target/screens/. Nobody is signed in, so it ends on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherEndsOnLoginWhenNobodyIsSignedIn() throws Exception {
        Screens.reset();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Takes the first match, so a manifest with no launcher activity makes get(0) throw here.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(context, launcher.activityInfo.name);
        // Never null at the assertion, because the loop's first pass always runs with the launcher
        // intent.
        Activity screen = null;
        while (intent != null) {
            screen = Screens.start(intent);
            Screens.record(screen);
            Screens.settle(10000);
            intent = Screens.nextStarted();
        }
        assertEquals(LoginActivity.class, screen.getClass());
    }
}
