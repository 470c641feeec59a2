/*
 * Starts RemindService for every broadcast it receives; the intent's action is not checked.
 */
package net.pririvo.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听开机启动
 */
public class AlarmBootRecevier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, RemindService.class);
        context.startService(serviceIntent);
    }


}
