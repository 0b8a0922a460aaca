/*
 * Static helpers used across the app: clipboard copy, a network check, a daily alarm that
 * broadcasts to NotificationReceiver, one-shot playback of raw sounds, toasts and a text share
 * chooser. The class keeps no state of its own, and each method takes the Context it needs for
 * system services and resources.
 */
package com.kr.german.custom;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.kr.german.R;
import com.kr.german.custom.services.NotificationReceiver;

import java.util.Calendar;

public class Utils
{

	/**
	 * Below API 11 the older android.text clipboard is used; later versions get a ClipData
	 * labelled with the app name. Any exception returns false instead of propagating.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static boolean copyToClipboard(Context ctx, String str)
	{
		try
		{
			if (android.os.Build.VERSION.SDK_INT < 11)
			{
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ctx
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(str);
			}
			else
			{
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ctx
						.getSystemService(Context.CLIPBOARD_SERVICE);
				android.content.ClipData clip = android.content.ClipData.newPlainText(ctx.getResources().getString(R.string.app_name), str);
				clipboard.setPrimaryClip(clip);
			}
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}

	/**
	 * Returns true only when there is an active network of Wi-Fi or mobile type. Any other type,
	 * or no active network, gives false.
	 */
	public static boolean haveNetworkConnection(Context ctx)
	{
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null)
		{
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
			{
				haveConnectedWifi = true;
			}
			else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				haveConnectedMobile = true;
			}
		}

		return haveConnectedWifi || haveConnectedMobile;
	}

	// Schedules a daily notification at 20:01
	public static void startLocalNotification(Context ctx)
	{
		
		// Only hour and minute are changed. Seconds and milliseconds keep their current values,
		// and the date moves to tomorrow when today's 20:01 has passed.
		Calendar firingCal = Calendar.getInstance();
		
		firingCal.set(Calendar.HOUR_OF_DAY, 20);
		firingCal.set(Calendar.MINUTE, 1);
		// Example: called at 21:00, today's 20:01 has already passed, so the first alarm is
		// tomorrow at 20:01; called at 19:00, it fires today.
		if (firingCal.getTimeInMillis() <= System.currentTimeMillis())
			firingCal.add(Calendar.DAY_OF_MONTH, 1);
		
		Intent intent = new Intent(ctx, NotificationReceiver.class);
		intent.setAction(Constants.APP_STRING_ID);
		
		// Request code 100 with an equal intent yields the same PendingIntent, so calling this
		// again replaces the existing alarm rather than adding a second one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 100, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				firingCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent); 
		
	}
	
	// Plays a raw resource; id 0 (no such resource) or one that can't be read plays nothing.
	// Each player is released once its sound ends.
	public static void playRaw(Context ctx, int rawId)
	{
		MediaPlayer mp = rawId == 0 ? null : MediaPlayer.create(ctx, rawId);
		if (mp != null)
		{
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer player)
				{
					player.release();
				}
			});
			mp.start();
		}
	}
	
	/**
	 * Looks up a string resource and shows it for the long duration; makeStringToast below takes
	 * raw text and shows it for the short duration.
	 */
	public static void makeToast(int msgId, Context ctx){
		
		Toast msg = Toast.makeText(ctx, ctx.getResources().getString(msgId),
				Toast.LENGTH_LONG);
		msg.show();
	}
	
	public static void makeStringToast(String str, Context ctx){
		
		Toast msg = Toast.makeText(ctx, str,
				Toast.LENGTH_SHORT);
		msg.show();
	}
	
	public static void share(Context ctx, String msg) {
		
		Intent sendShare = new Intent(android.content.Intent.ACTION_SEND);
		sendShare.setType("text/plain");
		sendShare.putExtra(android.content.Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name));
		sendShare.putExtra(android.content.Intent.EXTRA_TEXT, msg);
		
		// Wrapped in a chooser titled by the share_using string, so the user picks the target app
		// each time.
		ctx.startActivity(Intent.createChooser(sendShare, ctx.getString(R.string.share_using)));
	}
}
