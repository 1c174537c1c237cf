/*
 * Applies the user's answer from a geolocation prompt to shared Compose state. Yes grants the
 * stored origin through the pending callback. No stores 1 in the granted state and raises an
 * alert. Both answers close the prompt dialog.
 */
package app.webview

import android.webkit.GeolocationPermissions
import androidx.compose.runtime.MutableState

/** Geolocation: Yes -> allow the pending origin without retaining it; No -> denied state. */
class GeolocationPermissionHandler(
    val geolocationPermissionState: MutableState<Boolean>,
    val showGeoLocationRequestDialog: MutableState<Boolean>,
    val geoLocationPermissionGrantedState: MutableState<Int>,
    val showAlertDialog: MutableState<Boolean>,
    val geoLocationCallbackState: MutableState<GeolocationPermissions.Callback?>,
    val originState: MutableState<String?>,
) : (Any?) -> Any {
    override fun invoke(yesNo: Any?): Any {
        val isYes = yesNo as Boolean
        if (isYes) {
            geolocationPermissionState.value = true
            showGeoLocationRequestDialog.value = false
            // With no pending callback nothing is granted, but the two flags above are still set.
            geoLocationCallbackState.value?.invoke(originState.value, true, false)
        } else {
            geoLocationPermissionGrantedState.value = 1
            showAlertDialog.value = true
            showGeoLocationRequestDialog.value = false
        }
        return Unit
    }
}
