// Stand-in for the audio_service plugin (not served): getFlutterEngine(Context) gives its one shared Flutter engine, made on first use.
package com.ryanheise.audioservice;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

public class AudioServicePlugin {
    private static FlutterEngine flutterEngine;

    public static synchronized FlutterEngine getFlutterEngine(Context context) {
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine();
        }
        return flutterEngine;
    }
}
