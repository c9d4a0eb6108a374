// Stand-in for the unavailable Crashlytics/Fabric SDK: no registry serves it, so this keeps only
// what the app uses and logs with android.util.Log instead of reporting anywhere.
package io.fabric.sdk.android;

/**
 * A component handed to Fabric.with.
 */
public abstract class Kit {
}
