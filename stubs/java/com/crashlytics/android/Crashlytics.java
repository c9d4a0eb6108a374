// Stand-in for the unavailable Crashlytics/Fabric SDK: no registry serves it, so this keeps only
// what the app uses and logs with android.util.Log instead of reporting anywhere.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

/**
 * Writes what would be reported to the log.
 */
public class Crashlytics extends Kit {
    private static final String LOG_TAG = "Crashlytics";

    private final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void logException(Throwable throwable) {
        Log.e(LOG_TAG, "logException", throwable);
    }

    public static void log(String message) {
        Log.i(LOG_TAG, "log: " + message);
    }

    @Override
    public String toString() {
        return "Crashlytics{core=" + core + "}";
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
