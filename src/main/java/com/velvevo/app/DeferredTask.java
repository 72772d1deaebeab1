package com.velvevo.app;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import callbacks.Completion;

import core.IndexedEntry;

import session.SessionController;
import session.SessionEvent;

import java.io.File;

/**
 * The four untyped slots mean different things per kind. A wrong type for a kind throws
 * ClassCastException when run, not when constructed.
 */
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
                // For kind 0 the slots are: payload File, target TextView, extra Dialog, context
                // Activity.
                UpdateManager.installUpdate((File) payload, (TextView) this.target, (Dialog) this.extra, (Activity) this.context);
                return;
            }


            default: {
                IndexedEntry channelObj = (IndexedEntry) payload;
                // Only the entry's index is passed on to dispatch.
                int index = channelObj.index;
                ((SessionController) this.target)
                        .dispatch(index, (SessionEvent) this.extra, (Completion) this.context);
                return;
            }
        }
    }
    public DeferredTask(Object payload,Object target,Object extra,Object context,int kind) {
        this.kind = kind;

        this.payload = payload;
        this.target = target;
        this.extra = extra;
        this.context = context;

    }
}
