/*
 * Wraps one broadcast receiver around the given context. startWatch registers it for
 * close-system-dialogs intents, onReceive reads the reason extra and routes it to the listener,
 * and stopWatch unregisters it. The listener field is read when each broadcast arrives, so it can
 * be set before or after startWatch. Calls must come in pairs: calling stopWatch without an
 * earlier startWatch, or twice, makes Context.unregisterReceiver throw.
 */
package com.velnelin.pip.effects.photo.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears the system's close-system-dialogs broadcast between startWatch and stopWatch and tells
 * the listener when its reason is the Home key or the Recents key.
 */
public class HomeWatcher {
    /**
     * The extra's name and its two values are compared with equals, so a value must match exactly,
     * case included.
     */
    static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private final Context mContext;
    private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener mListener;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // A broadcast with no reason, or one that arrives before a listener is set, is
            // dropped. Any other reason falls through both branches below and is ignored.
            if (reason == null || mListener == null) {
                return;
            }
            if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                mListener.onHomePressed();
            } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                mListener.onRecentAppPressed();
            }
        }
    };

    public HomeWatcher(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        mContext.registerReceiver(mReceiver, mFilter);
    }

    public void stopWatch() {
        mContext.unregisterReceiver(mReceiver);
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onRecentAppPressed();
    }
}
