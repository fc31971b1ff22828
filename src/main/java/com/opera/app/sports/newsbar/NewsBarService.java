/*
 * Android service that keeps the news bar notification shown, running in the foreground while the
 * bar is set to ongoing. Callers use sendAction, which stores the notification in the static
 * currentNotification, stamps a sequence number and starts the service through startServiceSafely.
 * onStartCommand then shows, hides or refreshes the bar, and showNotification and
 * updateForegroundState move the service in and out of the foreground. Static flags such as
 * foregroundActive and foregroundNotified are shared between the static helpers and the running
 * instance. When the service cannot be started on API 26+, startServiceSafely performs the action
 * itself.
 */
package com.opera.app.sports.newsbar;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.opera.app.sports.R;
import com.opera.app.sports.push.data.PushData;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import unnamed.AppServices;
import unnamed.ForegroundType;
import unnamed.LazyValue;
import unnamed.MultiTaskRunnable;
import unnamed.NotificationChannelRegistry;
import unnamed.NotificationHelper;
import unnamed.NewsBarManager;
import unnamed.NewsBarVisibility;
import unnamed.ThreadPools;

public final class NewsBarService extends Service {

    public static final String ACTION_REFRESH_NOTIFICATION = "com.opera.android.news.push.newsbar.ACTION_REFRESH_NOTIFICATION";
    public static final String ACTION_UPDATE_NOTIFICATION = "com.opera.android.news.push.newsbar.ACTION_UPDATE_NOTIFICATION";
    public static final String ACTION_HIDE_NOTIFICATION = "com.opera.android.news.push.newsbar.ACTION_HIDE_NOTIFICATION";
    private static final String ACTION_ONGOING_CHANGED = "com.opera.android.news.push.newsbar.ACTION_ONGOING_CHANGED";
    /**
     * All foreground starts and plain posts here use this ID, so a new bar notification replaces
     * the one shown.
     */
    private static final int NOTIFICATION_ID = 1337;

    /**
     * Set in onCreate and cleared in onDestroy; updateForegroundState does nothing while it is
     * false.
     */
    public static volatile boolean running;
    /**
     * Read here only by updateForegroundState, which does nothing while it is true.
     */
    public static volatile boolean suspended;
    /** True while the bar fetches new articles for a refresh (NewsBarNotification.deliver). */
    public static volatile boolean isUpdating;
    /**
     * Static, so it outlives a single service instance; it is set once a foreground start is
     * accepted and cleared when foreground is left.
     */
    public static boolean foregroundActive;
    /**
     * True once the bar notification has been posted, whether in the foreground or as a plain
     * notification; updateForegroundState requires it.
     */
    public static boolean foregroundNotified;
    /**
     * Per-instance copy of the ongoing setting, refreshed on ACTION_ONGOING_CHANGED.
     */
    public boolean ongoing;
    public static Notification currentNotification;

    /**
     * sendAction stores the counter value before incrementing, so with counter 4 the intent
     * carries 4, lastSeqNumber becomes 4 and the counter becomes 5.
     */
    public static int lastSeqNumber;
    public static int sequenceCounter;
    private static final String EXTRA_SEQ_NUMBER = "extra_seq_number";

    /**
     * The executor is created on the first get call, not at class load.
     */
    @NonNull
    public static final LazyValue<Executor> workerExecutor = LazyValue.create(() -> ThreadPools.createExecutor(2, 1L,
            TimeUnit.SECONDS, "NewsBarService", 0));

    /**
     * The bar counts as showable only when it is visible and NewsBarManager reports it activated.
     */
    public static boolean canShowNewsBar() {
        boolean visible = NewsBarVisibility.isNewsBarVisible();
        if (!visible) {
            return false;
        }
        NewsBarManager mgr = NewsBarManager.getInstance();
        return mgr.isActivated();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        AppServices.setAppContext(this);
        super.onCreate();
        running = true;
        ongoing = NewsBarVisibility.isNewsBarOngoing();
        // On API 26+ a service started with startForegroundService must call startForeground soon
        // after starting, so a notification is shown here, with a blank placeholder when none is
        // stored yet.
        if (Build.VERSION.SDK_INT >= 26) {
            if (foregroundActive || NewsBarVisibility.isNewsBarOngoing()) {
                Notification notification = currentNotification;
                if (notification == null) {
                    notification = createNotification();
                }
                showNotification(notification);
            }
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        // Foreground is cleared here only when the bar was ongoing.
        if (ongoing) {
            stopForegroundNotification();
        }
        super.onDestroy();
    }

    public static void startServiceSafely(@NonNull Intent intent) {
        Context appContext = AppServices.getAppContext();
        // An ongoing bar on API 26+ needs a foreground start. foregroundActive is set once that
        // start is accepted; a refused start falls back to the plain start below.
        if (Build.VERSION.SDK_INT >= 26 && NewsBarVisibility.isNewsBarOngoing()) {
            try {
                ContextCompat.startForegroundService(appContext, intent);
                foregroundActive = true;
                return;
            } catch (RuntimeException e) {
            }
        }
        // Only SecurityException and IllegalStateException are caught here; any other failure
        // reaches the caller.
        RuntimeException error;
        try {
            appContext.startService(intent);
            return;
        } catch (SecurityException | IllegalStateException e) {
            RuntimeException error1 = e;
            error = error1;
        }
        // Below API 26 the failure is rethrown; sendAction swallows it.
        if (Build.VERSION.SDK_INT < 26) {
            throw error;
        }

        // The service could not be started, so handle the action directly.
        String action = intent.getAction();
        // A switch on a null String throws NullPointerException, so a missing action becomes the
        // empty string and matches no case.
        if (action == null) {
            action = "";
        }
        switch (action) {
            // Same refresh work as in onStartCommand, run on the worker executor with the
            // application context.
            case ACTION_REFRESH_NOTIFICATION: {
                PushData data = PushData.parsePushDataFromIntent(intent);
                if (data != null) {
                    workerExecutor.get().execute(new MultiTaskRunnable(15,
                            appContext, data));
                }
                break;
            }
            case ACTION_UPDATE_NOTIFICATION: {
                Notification notification = currentNotification;
                if (notification != null) {
                    NotificationHelper.postNotification(appContext, null,
                            NOTIFICATION_ID, notification);
                    // Marks the bar as posted so a later updateForegroundState call can act.
                    foregroundNotified = true;
                }
                break;
            }
            case ACTION_HIDE_NOTIFICATION: {
                NotificationHelper.clearNotifications(appContext);
                foregroundNotified = false;
                break;
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When startup already showed currentNotification, the update case below does not show it
        // again.
        boolean handledStartup = false;
        if (Build.VERSION.SDK_INT >= 26) {
            boolean shouldForeground = foregroundActive
                    || NewsBarVisibility.isNewsBarOngoing();
            if (shouldForeground) {
                Notification notification = currentNotification;
                if (notification == null) {
                    notification = createNotification();
                }
                showNotification(notification);
                handledStartup = true;
            }
        }

        // The system restarts a START_STICKY service with a null intent; then foreground is
        // dropped and the service asks not to be restarted.
        if (intent == null) {
            stopForegroundNotification();
            return START_NOT_STICKY;
        }

        String action = intent.getAction();
        if (action == null) {
            action = "";
        }
        if (ACTION_REFRESH_NOTIFICATION.equals(action)) {
            Context appContext = getApplicationContext();
            PushData data = PushData.parsePushDataFromIntent(intent);
            if (data != null) {
                workerExecutor.get().execute(new MultiTaskRunnable(15,
                        appContext, data));
            }
            return START_STICKY;
        }
        if (ACTION_ONGOING_CHANGED.equals(action)) {
            ongoing = NewsBarVisibility.isNewsBarOngoing();
            updateForegroundState();
            return START_STICKY;
        }
        // Intents without a sequence number get -1.
        int receivedSeq = intent.getIntExtra(EXTRA_SEQ_NUMBER, -1);

        switch (action) {
            case ACTION_HIDE_NOTIFICATION:
                stopForegroundNotification();
                stopSelf();
                return START_NOT_STICKY;
            case ACTION_UPDATE_NOTIFICATION:
                // Only the most recently requested update is shown.
                if (!handledStartup && currentNotification != null) {
                    // If sendAction ran twice, giving numbers 0 and 1, the intent carrying 0
                    // arrives after lastSeqNumber became 1 and is skipped; the one carrying 1
                    // shows the latest notification.
                    if (receivedSeq == lastSeqNumber) {
                        showNotification(currentNotification);
                    }
                }
                return START_STICKY;
        }
        return START_STICKY;
    }

    public final void showNotification(@NonNull Notification notification) {
        boolean newsBarVisible = canShowNewsBar();
        boolean notifVisible = notification.extras != null && notification.extras.getBoolean("force_foreground");
        // A notification flagged force_foreground goes to the foreground only while the bar can be
        // shown.
        boolean forceForeground = newsBarVisible && notifVisible;

        if (foregroundActive || forceForeground
                || (ongoing && newsBarVisible)) {
            try {
                // From API 29 the foreground service type is passed; older versions use plain
                // startForeground.
                int type = ForegroundType.serviceType;
                if (Build.VERSION.SDK_INT >= 34) {
                    ServiceCompat.startForeground(this, NOTIFICATION_ID, notification,
                            type);
                } else if (Build.VERSION.SDK_INT >= 29) {
                    ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type);
                } else {
                    startForeground(NOTIFICATION_ID, notification);
                }
                foregroundNotified = true;
                foregroundActive = true;
            } catch (RuntimeException e) {
                // The foreground start was refused, so the notification is posted as a plain one.
                foregroundActive = false;
                if (newsBarVisible) {
                    NotificationHelper.postNotification(getApplicationContext(), null,
                            NOTIFICATION_ID, notification);
                    foregroundNotified = true;
                    return;
                }
            }
        } else if (newsBarVisible) {
            NotificationHelper.postNotification(getApplicationContext(), null,
                    NOTIFICATION_ID, notification);
            foregroundNotified = true;
        }

        // After either path, a hidden bar removes every notification, while a visible one has its
        // foreground state matched to the ongoing setting; the early return above skips this.
        if (!newsBarVisible) {
            stopForegroundNotification();
        } else {
            updateForegroundState();
        }
    }

    /**
     * Flag 1 is STOP_FOREGROUND_REMOVE, which takes the notification down with the foreground
     * state, and the helper then clears the app's notifications.
     */
    public final void stopForegroundNotification() {
        foregroundNotified = false;
        if (Build.VERSION.SDK_INT >= 24) {
            ServiceCompat.stopForeground(this, 1);
        } else {
            stopForeground(true);
        }
        foregroundActive = false;
        NotificationHelper.clearNotifications(this.getApplicationContext());
    }

    public final void updateForegroundState() {
        // Nothing changes when foreground already matches ongoing, the bar is suspended, the
        // service is not running or nothing has been posted yet.
        if (foregroundActive == ongoing || suspended || !running || !foregroundNotified) {
            return;
        }
        if (ongoing) {
            Notification notification = currentNotification;
            if (notification == null || !canShowNewsBar()) {
                return;
            }
            // Entering foreground goes through sendAction, which restarts the service; with the
            // bar ongoing, onStartCommand shows the notification in the foreground on API 26+.
            sendAction(ACTION_UPDATE_NOTIFICATION, notification);
            return;
        }
        Notification notification = currentNotification;
        if (notification != null) {
            boolean hasForcedFlag = notification.extras != null
                    && notification.extras.getBoolean("force_foreground");
            // A force_foreground notification keeps the service in the foreground even when the
            // bar is not ongoing.
            if (!hasForcedFlag) {
                // Leave foreground but keep the notification shown.
                if (Build.VERSION.SDK_INT >= 24) {
                    // Flag 2 is STOP_FOREGROUND_DETACH.
                    ServiceCompat.stopForeground(this, 2);
                } else {
                    stopForeground(false);
                }
                foregroundActive = false;
            }
        }
    }

    /**
     * Failures to start the service are swallowed, but currentNotification and the sequence number
     * are already updated.
     */
    public static void sendAction(@NonNull String action, Notification notification) {
        currentNotification = notification;
        int counter = sequenceCounter++;
        lastSeqNumber = counter;
        Context appContext = AppServices.getAppContext();
        Intent intent = new Intent(appContext, NewsBarService.class)
                .setAction(action)
                .putExtra(EXTRA_SEQ_NUMBER, lastSeqNumber);
        try {
            startServiceSafely(intent);
        } catch (RuntimeException e) {
        }
    }

    @NonNull
    public final Notification createNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                NotificationChannelRegistry.newsBarChannel.id);
        builder.setSmallIcon(R.drawable.ic_notification_small_logo);
        builder.setContentTitle("");
        builder.setContentText("");
        builder.setPriority(0);
        builder.setOnlyAlertOnce(true);
        return builder.build();
    }
}
