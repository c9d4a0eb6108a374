/*
 * Reads app settings from a private SharedPreferences file and works out from them the folder that
 * holds downloaded images.
 */
package com.belrizo.gamegpuapp.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

public class Preferences {
    public static final String APP_PREFERENCES = "com.belrizo.app";

    private SharedPreferences preferences;
    private Context context;

    public Preferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean getStorageType() {
        return preferences.getBoolean("IsExternal", false);
    }

    public String getImagesPath() {
        String result;

        // External app storage is used only when IsExternal is set and the media is mounted; in
        // every other case internal storage is used.
        if (getStorageType() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            result = context.getExternalFilesDir(null).getAbsolutePath();
        else result = context.getFilesDir().getAbsolutePath();

        // The trailing slash lets callers append a bare file name.
        result += "/images/";

        return result;
    }
}
