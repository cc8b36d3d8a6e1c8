// Stand-in for the Flutter engine's FlutterActivity (the Flutter engine cannot be had here):
// an Activity that makes an in-process engine for itself and hands it to configureFlutterEngine.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import engine.FlutterEngineHandle

open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngineHandle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngineHandle(this)
        flutterEngine = engine
        // The base configureFlutterEngine is empty here, and no Dart runs. Flutter's
        // FlutterActivity starts Dart, and its configureFlutterEngine registers the generated
        // plugins, so here every plugin comes from the subclass.
        configureFlutterEngine(engine)
    }

    /** Configures the engine; subclasses register their plugins and channels here. */
    open fun configureFlutterEngine(flutterEngine: FlutterEngineHandle) {
    }
}
