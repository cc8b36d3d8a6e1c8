// Stand-in for the Flutter engine's FlutterView (not to be had here): a plain View whose cursor can be set.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.View;

import app.ads.gdt.PointerIconTarget;

/**
 * Flutter's FlutterView is a FrameLayout that renders the engine's frames and passes input to it;
 * none of that happens here.
 */
public class FlutterView extends View implements PointerIconTarget {
    public FlutterView(Context context) {
        super(context);
    }
}
