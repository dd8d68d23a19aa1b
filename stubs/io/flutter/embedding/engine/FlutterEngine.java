// Stand-in for Flutter's engine (not served): a plain object that the activity attaches.
package io.flutter.embedding.engine;

public class FlutterEngine {
}
