// Stand-in for androidx.core's ActivityCompat (not on Maven Central): called members only.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    /** Asks the activity for the permissions; the answer reaches its onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // This calls Activity.requestPermissions directly. androidx's ActivityCompat also handles
        // devices below API 23 and a permission compat delegate.
        activity.requestPermissions(permissions, requestCode);
    }
}
