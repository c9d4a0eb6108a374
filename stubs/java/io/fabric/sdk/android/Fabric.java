// Stand-in for the unavailable Crashlytics/Fabric SDK: no registry serves it, so this keeps only
// what the app uses and logs with android.util.Log instead of reporting anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Only logs the kits it is started with.
 */
public class Fabric {
    private static final String LOG_TAG = "Fabric";
    private static final Fabric instance = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(LOG_TAG, "with: " + kit);
        }
        return instance;
    }
}
