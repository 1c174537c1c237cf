/*
 * Callback that reports a city target, its latitude and longitude as strings, and a status flag.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface.TCOClickListener;

public interface TCOCityClickListener {

    void cityListener(String cityTarget, String cityLat, String cityLng, boolean status);
}
