// Stands in for Flutter's FlutterActivityLaunchConfigs (io.flutter.embedding.android): the launch
// options a FlutterActivity intent carries.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
