/*
 * Callback that reports a name, a picture string, minimum and maximum price strings, and a status
 * flag.
 */
package com.welnetix.welnetix.Interface.ClickListenerInterface;

public interface ThirdCompareListener {

    void thirdCompareListener(String name, String pic, String minPrice, String maxPrice, boolean status);
}
