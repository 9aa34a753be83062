/*
 * Schedules local notifications with AlarmManager and posts them when the alarm fires. onStop asks
 * the native engine how long until energy and the roulette are ready and schedules one alarm for
 * each. It then calls createLocalNotifications, which can schedule further ones through
 * createNewLocalNotification with ids from 1 to a native maximum. Each alarm's PendingIntent uses
 * the notification id as its request code, which lets cancelNotification find it again; onResume
 * and PackageReplaceReceiver use this to remove pending alarms. The alarm's broadcast reaches
 * NotificationPublisher, which posts the Notification carried in the intent extras.
 */
package com.talvalin.extensions;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import sg.CoreActivity;
import sg.CoreHelper;

public class ExtDelegate {

  public static native String getNativeUserID();

  //------------------------------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------------------------------
  public static class PackageReplaceReceiver extends BroadcastReceiver {
    /**
     * Removes any pending alarms for the two fixed event ids when this broadcast arrives.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
      cancelNotification( context, ENERGY_REPLENISHED );
      cancelNotification( context, ROULETTE_READY );
    }
  }

  /**
   * Rebuilds a PendingIntent with the same target component and request code that the schedulers
   * used; PendingIntent matching ignores extras, so this finds the alarm for this id whichever
   * method scheduled it.
   */
  private static void cancelNotification( Context context, int id ) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );
    Intent intent = new Intent( context, NotificationPublisher.class );
    // FLAG_NO_CREATE makes getBroadcast return null instead of creating a new PendingIntent when
    // none exists for this id.
    int flags = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    PendingIntent pendingIntent = PendingIntent.getBroadcast( context, id, intent, flags );
    if ( pendingIntent == null ) return;
    // Cancels both the PendingIntent and the alarm that holds it, so the publisher is never
    // triggered for this id.
    pendingIntent.cancel();
    alarmManager.cancel(pendingIntent);
  }

  //------------------------------------------------------------------------------------------------------------------------
  //------------------------------------------------------------------------------------------------------------------------
  public static class NotificationPublisher extends BroadcastReceiver {
    /**
     * Extra keys that the schedulers write and onReceive reads back.
     */
    public static final String NOTIFICATION_ID = "notification-id";
    public static final String NOTIFICATION_MAX = "notification-max";
    public static final String NOTIFICATION = "notification";
    public void onReceive(Context context, Intent intent) {
      NotificationManager notificationManager = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );

      Notification notification = intent.getParcelableExtra( NOTIFICATION );
      int id = intent.getIntExtra( NOTIFICATION_ID, 0 );

      int m = intent.getIntExtra( NOTIFICATION_MAX, 0 );

      // Positive ids up to the carried maximum are posted, for example m = 5 and id = 3. An id
      // outside that range is posted only if it is one of the two fixed event ids; any other id,
      // and a missing id (0), is dropped. createLocalNotification writes no maximum, so its alarms
      // always take the switch path.
      if ( m > 0 && id > 0 && id <= m ) {
        notificationManager.notify( id, notification );
      } else {
        switch ( id ) {
          case ROULETTE_READY:
          case ENERGY_REPLENISHED:
            notificationManager.notify( id, notification );
            break;
        }
      }
    }
  }

  private void startGCMRegistration() {
  }

  /**
   * Set by the constructor; getInstance returns null until an ExtDelegate has been constructed,
   * and onStop calls instance methods through it.
   */
  private static ExtDelegate _instance = null;
  public ExtDelegate() {
    _instance = this;
    startGCMRegistration();
  }

  public static final ExtDelegate getInstance() {
    return _instance;
  }


  private static String CHANNEL_ID = "common_channel";
  private static String CHANNEL_NAME = "Common";

  /**
   * Creates the channel only if none with this id exists. An existing channel is left as it is, so
   * changes to importance, light or vibration here do not reach an already created channel. Below
   * API 26 nothing is done because channels do not exist there.
   */
  public static void createNotificationChannel( Context context, String channelId, String channelName ) {
    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.O ) {
        //Api Level erlaubt nicht mit einer NotificationApi <26 Channeling.
        return;
    }

    NotificationManager notificationManager = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );

    NotificationChannel channel = notificationManager.getNotificationChannel( channelId );
    if ( channel == null ) {
      final int importance = NotificationManager.IMPORTANCE_HIGH;
      channel = new NotificationChannel( channelId, channelName, importance );
      channel.setLightColor( Color.GREEN);
      channel.enableVibration( true );
      notificationManager.createNotificationChannel( channel );
    }
  }


  /**
   * Negative ids never fall in the 1..m range used for engine notifications, so they cannot
   * collide with those ids, and the publisher reaches them only through its switch.
   */
  private static final int ENERGY_REPLENISHED   = -65535;
  private static final int ROULETTE_READY       = -65534;

  public static native int getMaxLocalNotificationsID();
  public static native long getSecondsTillEnergyReady();
  public static native long getSecondsTillRouletteReady();
  public static native void createLocalNotifications();

  /**
   * Schedules a notification with the given title and text to appear millisecond_duration ms from
   * now. A duration of zero or less schedules nothing. A null or empty title is replaced by the
   * app name.
   */
  public static void createNewLocalNotification( String title, String text, long millisecond_duration, int id ) {
    if ( millisecond_duration <= 0 ) return;

    Context context = CoreActivity.getContext();

    createNotificationChannel( context, CHANNEL_ID, CHANNEL_NAME );

    if ( title == null || title.length() == 0 ) {
      title = context.getString( R.string.app_name );
    }

    Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
    // Without a launch intent for this package nothing is scheduled, because the notification
    // would have no tap target.
    if ( notificationIntent == null ) return;
    notificationIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

    int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
    // Tapping the notification opens the app's launch activity. Every notification shares request
    // code 0 here, and the PendingIntent is valid for a single use.
    PendingIntent intent = PendingIntent.getActivity( context, 0, notificationIntent, flags );
    Uri sound = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );

    NotificationCompat.Builder builder = new NotificationCompat.Builder( context, CHANNEL_ID )
        .setSmallIcon( R.drawable.ic_stat_ic_notification )
        .setColor( 0xffffa000 )
        .setLights( Color.RED, 450, 450 )
        .setContentTitle( title )
        .setContentText( text )
        .setAutoCancel( true )
        .setSound( sound )
        .setContentIntent( intent )
        .setPriority( NotificationCompat.PRIORITY_DEFAULT );

    // Remember the highest notification id so it can be cancelled later on resume
    SharedPreferences.Editor editor = ((CoreActivity)context).getPreferences( Context.MODE_PRIVATE ).edit();
    // Stores the current maximum id so that onResume can still cancel ids 1..m when the native
    // side is not available. commit writes it synchronously before the alarm is set.
    editor.putInt( NotificationPublisher.NOTIFICATION_MAX, getMaxLocalNotificationsID() );
    editor.commit();

    Intent alarmIntent = new Intent( context, NotificationPublisher.class );
    alarmIntent.putExtra( NotificationPublisher.NOTIFICATION_ID, id );
    alarmIntent.putExtra( NotificationPublisher.NOTIFICATION_MAX, getMaxLocalNotificationsID() );
    alarmIntent.putExtra( NotificationPublisher.NOTIFICATION, builder.build() );

    int iFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    // Using id as the request code with FLAG_UPDATE_CURRENT means scheduling the same id again
    // replaces the extras of the existing PendingIntent. AlarmManager.set with a matching
    // PendingIntent replaces the earlier alarm, so only the latest schedule for an id remains.
    PendingIntent pendingIntent = PendingIntent.getBroadcast( context, id, alarmIntent, iFlags );

    // Elapsed realtime keeps counting while the device sleeps and is not affected by wall-clock
    // changes. ELAPSED_REALTIME_WAKEUP wakes the device when the alarm is due.
    long futureInMillis = SystemClock.elapsedRealtime() + millisecond_duration;
    AlarmManager alarmManager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );

    alarmManager.set( AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent );
  }

  /**
   * Schedules one of the fixed event notifications. It uses the app name as the title and takes
   * the text from stringIdForEventId. A duration of zero or less schedules nothing.
   */
  public void createLocalNotification( long millisecond_duration, int id ) {
    if ( millisecond_duration <= 0 ) return;

    Context context = CoreActivity.getContext();

    createNotificationChannel( context, CHANNEL_ID, CHANNEL_NAME );

    Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
    if ( notificationIntent == null ) return;
    notificationIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

    int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
    PendingIntent intent = PendingIntent.getActivity( context, 0, notificationIntent, flags );
    Uri sound = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );

    NotificationCompat.Builder builder = new NotificationCompat.Builder( context, CHANNEL_ID )
        .setSmallIcon( R.drawable.ic_stat_ic_notification )
        .setColor( 0xffffa000 )
        .setLights( Color.RED, 450, 450 )
        .setContentTitle( CoreActivity.getContext().getString( R.string.app_name ) )
        .setContentText( context.getString( stringIdForEventId(id) ) )
        .setAutoCancel( true )
        .setSound( sound )
        .setContentIntent( intent )
        .setPriority( NotificationCompat.PRIORITY_DEFAULT );

    Notification notification = builder.build();

    Intent alarmIntent = new Intent( context, NotificationPublisher.class );
    alarmIntent.putExtra( NotificationPublisher.NOTIFICATION_ID, id );
    alarmIntent.putExtra( NotificationPublisher.NOTIFICATION, notification );

    int iFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    PendingIntent pendingIntent = PendingIntent.getBroadcast( context, id, alarmIntent, iFlags );

    long futureInMillis = SystemClock.elapsedRealtime() + millisecond_duration;
    AlarmManager alarmManager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );

    alarmManager.set( AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent );
  }

  /**
   * Any id other than ROULETTE_READY gets the energy text.
   */
  private static int stringIdForEventId( int id ) {
    switch ( id ) {
      case ROULETTE_READY: return R.string.ROULETTE_READY;
      default: return R.string.ENERGY_REPLENISHED;
    }
  }

  /**
   * Does nothing unless CoreHelper.isOk(). The native queries and scheduling run inside a Runnable
   * handed to the GL thread. For example, 90 seconds until energy becomes a 90000 ms alarm. A
   * value of 0 or less is skipped by createLocalNotification's guard.
   */
  public static void onStop() {
    if ( !CoreHelper.isOk() ) return;
    CoreHelper.runOnGLThread( new Runnable() {
      public void run() {
        // The engine counts in seconds, createLocalNotification in milliseconds.
        ExtDelegate.getInstance().createLocalNotification( getSecondsTillEnergyReady() * 1000, ENERGY_REPLENISHED );
        ExtDelegate.getInstance().createLocalNotification( getSecondsTillRouletteReady() * 1000, ROULETTE_READY );
        createLocalNotifications();
      }
    });
  }

  /**
   * Cancels every alarm this class may have scheduled: the two fixed ids, then ids 1..m. For
   * example, m = 3 cancels ids 1, 2 and 3; if m is 0 only the fixed ids are cancelled.
   */
  public static void onResume() {
    Context context = CoreActivity.getContext();
    cancelNotification( context, ENERGY_REPLENISHED );
    cancelNotification( context, ROULETTE_READY );

    // Use the stored maximum unless the native side can provide the current one
    int m = ((CoreActivity)context).getPreferences( Context.MODE_PRIVATE ).getInt( "notification-max", 0 );
    // A live maximum from the native side, when available, overrides the value stored in
    // preferences.
    if ( CoreHelper.isOk() ) m = getMaxLocalNotificationsID();
    if ( m > 0 ) {
      for ( int i = 1; i <= m; ++i ) {
        cancelNotification( context, i );
      }
    }
  }
}
