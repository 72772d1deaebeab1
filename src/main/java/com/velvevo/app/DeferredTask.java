/*
 * Wraps one deferred action as a Runnable that can be posted or run later. The constructor stores
 * four untyped slots and a kind, and run() casts the slots according to that kind. Kind 0 passes a
 * File, TextView, Dialog and Activity to UpdateManager.installUpdate. Any other kind reads the
 * slots as an ExoPlayer event dispatcher, listener, period id and load data, and reports an
 * upstream discard.
 */
package com.velvevo.app;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher;

import java.io.File;

public final class DeferredTask implements Runnable {

    public final int kind;

    public final Object payload;

    public final Object target;

    public final Object extra;

    public final Object context;

    @Override
    public final void run() {

        switch (this.kind) {
            case 0: {
                UpdateManager.installUpdate((File) payload, (TextView) this.target, (Dialog) this.extra, (Activity) this.context);
                return;
            }


            default: {
                EventDispatcher eventDispatcher = (EventDispatcher) payload;
                // Only the dispatcher's window index is passed on to onUpstreamDiscarded.
                int windowIndex = eventDispatcher.windowIndex;
                ((MediaSourceEventListener) this.target)
                        .onUpstreamDiscarded(windowIndex, (MediaPeriodId) this.extra, (MediaLoadData) this.context);
                return;
            }
        }
    }
    /**
     * Kind is the last argument, unlike the field order. Each slot's required type depends on the
     * kind, so a mismatch shows up only as a ClassCastException inside run().
     */
    public DeferredTask(Object payload,Object target,Object extra,Object context,int kind) {
        this.kind = kind;

        this.payload = payload;
        this.target = target;
        this.extra = extra;
        this.context = context;

    }
}
