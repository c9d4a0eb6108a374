/*
 * Maps image references, such as URLs or relative paths, to files in the images folder chosen by
 * Preferences, and downloads them there. Each reference is cut down to its last path segment by
 * getFilenameFromPath, so getFilePath, checkImageFile and downloadFile agree on one local name per
 * image. downloadFile creates the parent folders, streams the bytes into that file and returns the
 * bare name. checkImageFile then reports whether that file already exists.
 */
package com.belrizo.gamegpuapp.common;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageFileHelper {
    private static final String LOG_TAG = "ImageFileHelper";

    @Nullable
    public static String getFilePath(Context context, String path) {
        String result;

        // A null or empty reference gives null rather than the bare images folder path.
        if (isNullOrEmpty(path)) result = null;
        else result = new Preferences(context).getImagesPath() + getFilenameFromPath(path);

        return result;
    }

    private static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean checkImageFile(Context context, String path) {
        boolean result;

        if (isNullOrEmpty(path)) result = false;
        else {
            String filepath = getFilePath(context, path);

            if (filepath == null) result = false;
            else result = new File(filepath).exists();
        }

        return result;
    }

    public static String getFilenameFromPath(String path) {
        String result;

        // Keeps the text after the last slash, so "img/cards/x.png" gives "x.png"; a name with no
        // slash comes back unchanged. The path must not be null.
        if (path.contains("/")) result = path.substring(path.lastIndexOf("/") + 1);
        else result = path;

        return result;
    }

    public static boolean createPath(String path) {
        boolean result;

        if (isNullOrEmpty(path)) result = false;
        else result = new File(path).getParentFile().mkdirs();

        return result;
    }

    public static String downloadFile(Context context, String urlByString) {
        String fileName = null;

        try {
            URL url = new URL(urlByString);

            URLConnection connection = url.openConnection();
            connection.connect();

            try (InputStream input = new BufferedInputStream(url.openStream(),
                    8192)) {

                fileName = getFilenameFromPath(urlByString);
                String filePath = new Preferences(context).getImagesPath() + fileName;
                createPath(filePath);
                try (OutputStream output = new FileOutputStream(filePath)) {

                    byte data[] = new byte[1024];

                    int count;

                    while ((count = input.read(data)) != -1) output.write(data, 0, count);

                    output.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Only the file name is returned, so callers rebuild the full path with getFilePath.
        return fileName;
    }
}
