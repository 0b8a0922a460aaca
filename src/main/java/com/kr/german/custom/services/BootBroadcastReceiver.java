/*
 * Restarts the app's local notification schedule through Utils.startLocalNotification for any
 * broadcast it receives, without checking the action.
 */
package com.kr.german.custom.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kr.german.custom.Utils;

public class BootBroadcastReceiver extends BroadcastReceiver {
    public BootBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.startLocalNotification(context);
    }
}
