/*
 * Hosts the Flutter UI on an engine supplied by the audio service plugin, and ties ServerService
 * to this activity's lifetime: it starts the service in the foreground on creation and stops it on
 * destruction.
 */
package to.bradavia.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.ryanheise.audioservice.AudioServicePlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends FlutterActivity {
  private boolean workerStarted;

  @Override
  public FlutterEngine provideFlutterEngine(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    return AudioServicePlugin.getFlutterEngine(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The flag is per instance, so a recreated activity starts the service again; a running
    // service then just gets another onStartCommand.
    if (!workerStarted) {
      ContextCompat.startForegroundService(this, new Intent(MainActivity.this, ServerService.class));
      workerStarted = true;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Runs on every destruction of this instance, so the service and its child process stop
    // whenever the activity goes away.
    stopService(new Intent(MainActivity.this, ServerService.class));
  }
}
