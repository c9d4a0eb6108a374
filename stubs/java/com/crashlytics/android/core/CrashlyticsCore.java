// Stand-in for the unavailable Crashlytics/Fabric SDK: no registry serves it, so this keeps only
// what the app uses and logs with android.util.Log instead of reporting anywhere.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

/**
 * Holds the disabled flag it is built with.
 */
public class CrashlyticsCore extends Kit {
    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public String toString() {
        return "CrashlyticsCore{disabled=" + disabled + "}";
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
