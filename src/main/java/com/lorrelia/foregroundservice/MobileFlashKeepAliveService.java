/*
 * Keeps the app running as a foreground service with an ongoing, low-importance notification, and
 * stops itself after an idle timeout. Each start request can carry notification texts and a
 * timeout in its extras. onStartCommand merges these over defaults, and applyNotification rebuilds
 * the channel or notification only when something changed. Every start restarts the timeout
 * countdown. The timeout, onTimeout and onDestroy all remove the notification, and the service can
 * only be started, never bound.
 */
package com.lorrelia.foregroundservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class MobileFlashKeepAliveService extends Service {

    private static final String CHANNEL_ID = "mj_socket_keepalive";
    private static final String DEFAULT_CHANNEL_NAME = "Active Connection";
    private static final String DEFAULT_CHANNEL_DESC = "Keeps the game connection active in the background";
    /**
     * A fixed id, so each startForeground call replaces the same notification instead of adding
     * another.
     */
    private static final int NOTIF_ID = 9001;
    private static final String DEFAULT_NOTIF_TITLE = "Game Portal";
    private static final String DEFAULT_NOTIF_TEXT = "Keeping server connection active...";
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
     */
    private static final long DEFAULT_IDLE_TIMEOUT_MS = 60 * 60 * 1000L;

    /**
     * Kept across start requests: a start without an idleTimeoutMs extra reuses the last value
     * rather than going back to the default.
     */
    private long idleTimeoutMs = DEFAULT_IDLE_TIMEOUT_MS;
    /**
     * The last* fields record what was last posted, so applyNotification can skip rebuilding when
     * a request repeats the same texts.
     */
    private String lastNotifTitle;
    private String lastNotifText;
    private String lastChannelName;
    private String lastChannelDesc;
    private Notification lastNotif;
    /**
     * Built once in buildNotification and reused by every later notification.
     */
    private PendingIntent cachedContentIntent;

    /**
     * Posts to the main looper, so the timeout runs on the same thread as the service's lifecycle
     * callbacks.
     */
    private final Handler idleTimeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Fires when idleTimeoutMs passes with no new start request; it removes the notification and
     * ends the service.
     */
    private final Runnable idleTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopForeground(true);
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes foreground right away with the default texts, before onStartCommand supplies any
        // custom ones.
        applyNotification(DEFAULT_NOTIF_TITLE, DEFAULT_NOTIF_TEXT, DEFAULT_CHANNEL_NAME, DEFAULT_CHANNEL_DESC);
        scheduleIdleTimeout();
    }

    private void scheduleIdleTimeout() {
        // Removing first keeps at most one countdown pending, so each call restarts the full
        // timeout.
        idleTimeoutHandler.removeCallbacks(idleTimeoutRunnable);
        idleTimeoutHandler.postDelayed(idleTimeoutRunnable, idleTimeoutMs);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each request starts from the defaults, so a missing or empty extra falls back to the
        // default rather than the previous text. Example: an intent with only notifText "Syncing"
        // shows the default title with "Syncing".
        String title = DEFAULT_NOTIF_TITLE;
        String text = DEFAULT_NOTIF_TEXT;
        String channelName = DEFAULT_CHANNEL_NAME;
        String channelDesc = DEFAULT_CHANNEL_DESC;
        if (intent != null) {
            String extraTitle = intent.getStringExtra("notifTitle");
            if (extraTitle != null && !extraTitle.isEmpty()) title = extraTitle;
            String extraText = intent.getStringExtra("notifText");
            if (extraText != null && !extraText.isEmpty()) text = extraText;
            String extraChannelName = intent.getStringExtra("channelName");
            if (extraChannelName != null && !extraChannelName.isEmpty()) channelName = extraChannelName;
            String extraChannelDesc = intent.getStringExtra("channelDesc");
            if (extraChannelDesc != null && !extraChannelDesc.isEmpty()) channelDesc = extraChannelDesc;
            // The value is not checked here; StartFunction only sends positive minute counts
            // converted to milliseconds.
            idleTimeoutMs = intent.getLongExtra("idleTimeoutMs", idleTimeoutMs);
        }
        applyNotification(title, text, channelName, channelDesc);
        scheduleIdleTimeout();
        // The system does not recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }

    private void applyNotification(String title, String text, String channelName, String channelDesc) {
        // On the first call the last* fields are null, so equals returns false and both the
        // channel and the notification get created.
        boolean channelNeedsUpdate = !channelName.equals(lastChannelName) || !channelDesc.equals(lastChannelDesc);
        if (channelNeedsUpdate) {
            createChannel(channelName, channelDesc);
            lastChannelName = channelName;
            lastChannelDesc = channelDesc;
        }
        boolean textChanged = channelNeedsUpdate || lastNotif == null
                || !title.equals(lastNotifTitle) || !text.equals(lastNotifText);
        if (textChanged) {
            lastNotif = buildNotification(title, text);
            lastNotifTitle = title;
            lastNotifText = text;
        }
        // Called even when nothing changed, so every start request promotes the service again with
        // the current notification.
        startForegroundCompat(lastNotif);
    }

    private void startForegroundCompat(Notification n) {
        try {
            // From Android 10 the foreground type is passed explicitly as data sync; earlier
            // versions take no type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIF_ID, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                startForeground(NOTIF_ID, n);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending timeout so it cannot run against a destroyed service.
        idleTimeoutHandler.removeCallbacks(idleTimeoutRunnable);
        // Remove a notificação da bandeja ao parar o serviço.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Called by the system when the time allowed for this foreground service type runs out;
     * stopping here ends the service for that start id.
     */
    @Override
    public void onTimeout(int startId, int fgsType) {
        stopForeground(true);
        stopSelf(startId);
    }

    /**
     * Returning null means clients cannot bind, so the service can only be started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createChannel(String name, String desc) {
        // Notification channels exist only from Android 8; on earlier versions this does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        // Low importance shows the notification without sound. The channel id never changes, so a
        // new name or description re-registers that same channel.
        NotificationChannel ch = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
        ch.setDescription(desc);
        ch.setShowBadge(false);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.createNotificationChannel(ch);
    }

    private Notification buildNotification(String title, String text) {
        // Uses the application's own icon as the small icon.
        int smallIconRes = getApplicationInfo().icon;

        if (cachedContentIntent == null) {
            // Tapping the notification opens the app's launch activity, bringing an existing task
            // forward with CLEAR_TOP; without a launch intent an empty intent is used.
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                launch = new Intent();
            }
            // Request code 0 with UPDATE_CURRENT refreshes any existing pending intent;
            // FLAG_IMMUTABLE is required for apps targeting Android 12 or later.
            cachedContentIntent = PendingIntent.getActivity(
                    this,
                    0,
                    launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        }
        // The Android 8+ builder needs the channel id; the builder below serves earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(smallIconRes)
                    .setOngoing(true)
                    .setContentIntent(cachedContentIntent)
                    .build();
        }

        return new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIconRes)
                .setOngoing(true)
                .setContentIntent(cachedContentIntent)
                .build();
    }
}
