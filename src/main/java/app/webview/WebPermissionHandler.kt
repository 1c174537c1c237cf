/*
 * Answers a WebView permission request based on a permission state. If d_2 is true, the request is
 * granted for only those camera and audio resources whose Android permission is held. If e is
 * false, the system permission request is launched, and in that branch the web request is neither
 * granted nor denied and callback is not called. Otherwise the request is denied.
 */
package app.webview

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.webkit.PermissionRequest

internal suspend fun handlePermissionRequest(
    permissionState: M1.c_2,
    request: PermissionRequest,
    callback: (Boolean) -> Unit,
    context: Context
){
    // Check if all permissions are granted
    val allCameraPermissionsGranted = permissionState.d_2.value as Boolean
    if (allCameraPermissionsGranted
    ) {
        // For example, a request for video, audio and another resource with only CAMERA held is
        // reduced to video alone. Resource types other than video and audio are always dropped.
        val filteredResources =
            request.resources.filter { resource ->
                when (resource) {
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE ->
                        T0.a_2.a(
                            context,
                            Manifest.permission.CAMERA
                        ) ==
                            PackageManager.PERMISSION_GRANTED

                    PermissionRequest.RESOURCE_AUDIO_CAPTURE ->
                        T0.a_2.a(
                            context,
                            Manifest.permission.RECORD_AUDIO
                        ) ==
                            PackageManager.PERMISSION_GRANTED

                    else -> false
                }
            }.toTypedArray()

        // If no resource remains after filtering, the whole request is denied.
        if (filteredResources.isNotEmpty().not()) {
            Log.d("checkPermisionForCamera", "inside else")

            request.deny()
            callback(false)
        } else {
            try {
                Log.d("checkPermisionForCamera", "inside try")
                request.grant(filteredResources)
                callback(true)
            } catch (exception: Exception) {
                Log.d("checkPermisionForCamera", "inside catch")
                request.deny()
                callback(false)
            }
        }
    } else if ((permissionState.e.value as Boolean).not()) {
        Log.d("checkPermisionForCamera", "inside rational if")

        val launcher = permissionState.f
        if (launcher != null) {
            // The a value of each entry in permissionState.b becomes the array passed to the
            // launcher.
            launcher.E(
                (permissionState.b as Iterable<M1.f_2>).map {
                    it.a
                }.toTypedArray(),
            )
        } else {
            // A missing launcher throws out of this suspend function to its caller.
            throw IllegalStateException("ActivityResultLauncher cannot be null")
        }
    } else {
        Log.d("checkPermisionForCamera", "after rational if")
        request.deny()
        callback(false)
    }


}
