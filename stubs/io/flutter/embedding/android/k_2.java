// Stand-in for Flutter's activity (not served): onCreate asks f(Context) for the engine to attach, and keeps it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.embedding.engine.b;

public class k_2 extends Activity {
    private b flutterEngine;

    public b f(Context context) {
        return null;
    }

    public b getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = f(this);
    }
}
