/*
 * Dispatches touches by kind. Kind 0 forwards every event to a GestureDetector and returns its
 * result. Any other kind feeds only ACTION_UP into a TapHandler and tracks consecutive taps by
 * time.
 */
package com.velvevo.app;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import controls.TapHandler;

public final class TouchHandler implements View.OnTouchListener {

    public final int kind;

    public final Object target;

    @Override
    public final boolean onTouch(View view, MotionEvent e) {

        switch (this.kind) {
            case 0: {
                return ((GestureDetector) this.target).onTouchEvent(e);
            }

            default: {
                TapHandler tapHandler = (TapHandler) this.target;

                tapHandler.getClass();
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    // This is a wall-clock difference, and a negative value, as after a clock
                    // change, also breaks the sequence. For example, taps 250 ms apart keep tapped
                    // true before onTap, while taps 400 ms apart reset it first.
                    long l = System.currentTimeMillis() - tapHandler.lastTapTime;
                    // Only taps within 300 ms of the previous one keep the tap sequence
                    if (l < 0 || l > 300) {
                        tapHandler.tapped = false;
                    }
                    // onTap sees tapped as left by the previous tap, and only then is it set for
                    // the next one.
                    tapHandler.onTap();
                    tapHandler.tapped = true;
                    tapHandler.lastTapTime = System.currentTimeMillis();
                }
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still runs.
                return false;
            }
        }
    }

    public TouchHandler(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }
}
