/*
 * Robolectric tests for the app's startup: the application registers a notification channel,
 * MainActivity shares the audio plugin's Flutter engine and starts ServerService, and that service
 * runs in the foreground. The service reports its work only through log lines tagged
 * "ServerService", so awaitLog polls those for a given prefix. The launch test must point the
 * native library folder and create the Downloads folder before creating the service, because its
 * final log line is checked against both.
 */
package to.bradavia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 200 times with a 50 ms sleep after each pass, about 10 seconds in all, and
     * returns the first matching message. If none appears, it throws an AssertionError whose
     * message is the prefix.
     */
    private static String awaitLog(String prefix) throws InterruptedException {
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ServerService")) {
                if (item.msg.startsWith(prefix)) return item.msg;
            }
        }
        throw new AssertionError(prefix);
    }

    @Test
    public void appStartRegistersChannel() {
        // No activity is launched here, so the channel must come from application startup alone.
        NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel("torrentServiceChannel");
        assertEquals("Torrent Service", channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
    }

    /** The start: launches the app, then does the system's part in starting its service. */
    @Test
    public void launch() throws Exception {
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity's engine must be the very object the audio plugin holds.
        assertSame(com.ryanheise.audioservice.AudioServicePlugin.getFlutterEngine(app), activity.get().getFlutterEngine());
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(ServerService.class.getName(), sent.getComponent().getClassName());

        File libDir = new File("stubs").getAbsoluteFile();
        app.getApplicationInfo().nativeLibraryDir = libDir.getPath();
        File download = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        // mkdirs returns true only if it made the folder, so it must not exist beforehand.
        assertTrue(download.mkdirs());
        ServerService service = Robolectric.buildService(ServerService.class, sent).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(sent, 0, 1));
        assertNull(service.onBind(sent));

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("torrentServiceChannel", notification.getChannelId());
        assertEquals("BradaVia Service", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Torrent started", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_beenhere, notification.getSmallIcon().getResId());
        assertEquals(1, notification.actions.length);
        assertEquals("Shutdown", notification.actions[0].title);

        // The error line must appear before the activity is destroyed.
        awaitLog("onStartCommand: Error ");
        activity.destroy();
        assertEquals(ServerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Recording the stop request does not run onDestroy, so it is called directly. The result
        // line is awaited only after that call.
        service.onDestroy();
        String result = awaitLog("onStartCommand: Result ");
        assertTrue(result, result.contains("folder: " + download.getCanonicalPath()));
        assertTrue(result, result.contains("LD_PRELOAD: " + new File(libDir, "libc++_shared.so")));
    }

    @Test
    public void startFailureIsLoggedAndServiceStays() throws Exception {
        // Started with no intent and no native library folder.
        ServerService service = Robolectric.buildService(ServerService.class).create().startCommand(0, 1).get();
        awaitLog("onResume exec error: ");
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // After the exec error, the service keeps its notification and does not stop itself.
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
