/*
 * Registers, at application start, the notification channel that the foreground service posts to.
 */
package to.bradavia.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public final class BradaViaApp extends Application {
    private final void createNotificationChannel() {
        // Notification channels exist only from API 26, so older versions skip this and post
        // without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must equal the one ServerService passes to its notification builder, or its
            // foreground notification has no channel.
            NotificationChannel serviceChannel = new NotificationChannel("torrentServiceChannel", "Torrent Service", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = this.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.createNotificationChannel();
    }
}
