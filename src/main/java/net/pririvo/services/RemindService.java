/*
 * Runs a reminder loop that wakes once per clock minute, rereads the reminder hour, minute and
 * on/off switch from the default SharedPreferences, and posts a notification that opens
 * MainActivity when the current hour and minute match. onStart drops pending ticks of any earlier
 * loop, creates a new Timer handler and posts the first tick from a short-lived thread; each tick
 * then schedules the next one. onDestroy removes pending ticks, which ends the loop.
 */
package net.pririvo.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Calendar;

import net.pririvo.comm.R;
import net.pririvo.easycount.MainActivity;

public class RemindService extends Service {
    /**
     * Created in onStart on the service's thread, so every tick's handleMessage runs on that
     * thread's looper even though the first message is sent from another thread.
     */
    private Handler mLoopHandler;
    /**
     * 默认提醒时间
     */
    private Calendar mDefRemindTime;
    /**
     * 是否提醒
     */
    private boolean mIsNotice;
    private static final String TAG = "Services";

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Removes what-0 messages of the previous handler so that a second start does not leave
        // two loops ticking.
        if(mLoopHandler!=null){
            mLoopHandler.removeMessages(0);
        }
        mLoopHandler = new Timer();
        new Thread(
                new Runnable(){

                    @Override
                    public void run() {
                        Message msg = mLoopHandler.obtainMessage(0);
                        mLoopHandler.sendMessage(msg);   
                        
                    }                   
                    
                }
                ).start();
    }

    @Override
    public void onDestroy() {
        Log.w(TAG, "StopService!");
        if(mLoopHandler!=null){
            mLoopHandler.removeMessages(0);
        }
        super.onDestroy();
    }

    /**
     * 取得默认提醒时间
     * 
     * @return
     */
    private Calendar getDefaultTime() {
        // Only hour and minute are overwritten; the other fields keep the current date and
        // seconds, which the caller never compares. Missing settings default to 20:00.
        Calendar cal = Calendar.getInstance();

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        cal.set(Calendar.HOUR_OF_DAY,
                settings.getInt("notice_time_hours", 20));
        cal.set(Calendar.MINUTE, settings.getInt("notice_time_minuts", 0));

        return cal;
    }

    /**
     * 是否提醒
     * 
     * @return
     */
    private boolean getIsNotice() {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // Reminders stay off until the is_notify preference is set to true.
        return settings.getBoolean("is_notify", false);
    }

    class Timer extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Log.w(TAG, "handleMessage");
            switch (msg.what) {
            case 0:
                // Settings are reread on every tick, so a change takes effect by the next minute.
                mDefRemindTime = getDefaultTime();
                mIsNotice = getIsNotice();
                // 在注册时间内提醒，并且为提醒状态
                if (Calendar.getInstance().get(Calendar.MINUTE) == mDefRemindTime
                        .get(Calendar.MINUTE)
                        && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == mDefRemindTime
                                .get(Calendar.HOUR_OF_DAY) && mIsNotice) {
                    Log.w(TAG, "notification!");
                    notificationShow();
                }
                // E.g. at 12.3 s past a minute, currentTimeMillis % 60000 is 12300 and the next
                // tick waits 47700 ms.
                Message msg1 = obtainMessage(0);                
                // Schedules the next tick itself for the start of the clock's next minute, so delays
                // do not add up and skip a minute; the loop keeps running until removeMessages(0).
                mLoopHandler.sendMessageDelayed(msg1, 60000 - System.currentTimeMillis() % 60000);
                break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 提醒内容显示
     */
    private void notificationShow() {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

        int icon = R.drawable.ic_launcher;
        CharSequence tickerText = getString(R.string.app_name);
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, tickerText, when);

        // 声音调用
        notification.sound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Context context = getApplicationContext();
        CharSequence contentTitle = getString(R.string.app_name);
        CharSequence contentText = getString(net.pririvo.easycount.R.string.remind_count);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Request code 0 with flags 0 returns the same PendingIntent on each call, and a tap opens
        // MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        notification.contentIntent = contentIntent;
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
        // 设置自动清除
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // The fixed id 1 makes each reminder replace the previous one instead of stacking.
        mNotificationManager.notify(1, notification);
    }

}
