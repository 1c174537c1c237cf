package com.welnetix.welnetix.Config;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission requests. The request goes through the activity, so its result reaches the
 * activity's onRequestPermissionsResult, not a fragment's.
 */
public class CheckPermission {

    /**
     * onRequestPermissionsResult receives this code to identify the request.
     */
    private static final int EXTERNAL_STORAGE_REQUEST_CODE = 101;

    /**
     * Asks for reading and writing external storage when either is not granted yet; does nothing
     * when context is not an activity.
     */
    public static void readAndWriteExternalStorage(Context context) {
        // Both permissions are requested when either is missing; the system prompts only for the
        // one not yet granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_REQUEST_CODE);
            }
        }
    }
}
