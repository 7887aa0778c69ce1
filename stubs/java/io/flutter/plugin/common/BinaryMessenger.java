// Stands in for Flutter's BinaryMessenger (io.flutter.plugin.common): the engine's message link to
// Dart. With no Dart side here it keeps each channel's handler (for calls coming from Dart) and the
// calls sent towards Dart, in order.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    final List<MethodCall> sent = new ArrayList<>();
}
