// Stand-in for the audio_service plugin (not served): y(Context) gives its one shared Flutter engine, made on first use.
package com.ryanheise.audioservice;

import android.content.Context;

import io.flutter.embedding.engine.b;

public class k_2 {
    private static b flutterEngine;

    public static synchronized b y(Context context) {
        if (flutterEngine == null) {
            flutterEngine = new b();
        }
        return flutterEngine;
    }
}
