/*
 * Runs a bundled native torrent executable as a child process while the service lives. Each start
 * command resolves the executable and its C++ runtime in the native library directory, hands them
 * to a pool thread, and shows the foreground notification. The thread launches the process,
 * destroying any earlier one, then blocks reading its output until it exits. The static process
 * handle, guarded by the class lock, lets onDestroy stop whichever process is current.
 */
package to.bradavia.app;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ServerService extends Service {
    /**
     * Shared by all service instances and pool threads; read and written only under the
     * ServerService class lock.
     */
    private static Process torrentProcess;

    private final void showForegroundNotification() {
        // The channel id must match the one BradaViaApp creates, or the notification has no
        // channel on API 26 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "torrentServiceChannel");

        builder.setContentTitle("BradaVia Service");
        builder.setContentText("Torrent started");
        builder.setSmallIcon(R.drawable.ic_beenhere);
        builder.addAction(new NotificationCompat.Action(null, "Shutdown", null));

        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "Builder(this@ServerServi\u2026ll))\n            .build()");
        this.startForeground(1, notification);
    }

    /**
     * Blocks its pool thread for the whole life of the child process; any failure to start or read
     * is only logged.
     */
    private static final void runTorrentProcess(File libc, File downloadDir, File torrentFile) {
        Intrinsics.checkNotNullParameter(libc, "$libc");
        Intrinsics.checkNotNullParameter(downloadDir, "$downloadF");
        Intrinsics.checkNotNullParameter(torrentFile, "$f");
        Process process;

        try {
        ProcessBuilder processBuilder = new ProcessBuilder();

        // Merges stderr into stdout, so the error stream read below yields nothing and all output
        // shows in the Result log.
        processBuilder.redirectErrorStream(true);

        // Preload the shared C++ runtime for the executable
        Map<String, String> envMap = processBuilder.environment();
        envMap.put("LD_PRELOAD", libc.getAbsolutePath());

        // Files the executable writes by relative path land in the shared Downloads folder.
        processBuilder.directory(downloadDir);

        // - Create a process for the shell
        // let's run the executable in that shell, which execs it so that destroy stops it
        synchronized (ServerService.class) {
            // Keeps at most one process alive; the older thread's read then reaches end of stream
            // and that thread returns.
            if (torrentProcess != null) torrentProcess.destroy();
            process = torrentProcess = processBuilder.command("sh", "-c", "exec " + torrentFile.getAbsolutePath()).start();
        }

        String error;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream(), Charsets.UTF_8), 8192)) {
            error = TextStreamsKt.readText(reader);
        }
        Log.d("ServerService", Intrinsics.stringPlus("onStartCommand: Error ", error));

        String output;
        // readText returns only at end of stream, that is when the process exits or is destroyed.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), Charsets.UTF_8), 8192)) {
            output = TextStreamsKt.readText(reader);
        }
        Log.d("ServerService", Intrinsics.stringPlus("onStartCommand: Result ", output));

        } catch (Exception e) {
        Log.d("ServerService", Intrinsics.stringPlus("onResume exec error: ", e.getLocalizedMessage()));
        }
    }

    @Override
    public void onDestroy() {
        // Same lock as the launch step, so a process started concurrently cannot slip past this
        // destroy unseen.
        synchronized (ServerService.class) {
            if (torrentProcess != null) torrentProcess.destroy();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start and stop the service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both files sit in the app's native library directory; the torrent file is executed as a
        // program, not loaded as a library.
        File torrentFile = new File(Intrinsics.stringPlus(this.getApplicationInfo().nativeLibraryDir, "/torrent.so"));
        File libFile = new File(Intrinsics.stringPlus(this.getApplicationInfo().nativeLibraryDir, "/libc++_shared.so"));
        File downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS);

        Log.d("ServerService", "onResume: " + libFile.exists() + " " + libFile.getAbsolutePath());

        // Moved off the main thread because runTorrentProcess blocks until the process ends.
        BackgroundExecutor.getExecutor().execute(() -> {
            runTorrentProcess(libFile, downloadDir, torrentFile);
        });

        // A service started with startForegroundService must call startForeground promptly, so
        // this runs on every start command.
        this.showForegroundNotification();

        // START_STICKY: the system may restart the service after killing it, with a null
        // intent.
        return START_STICKY;
    }
}
