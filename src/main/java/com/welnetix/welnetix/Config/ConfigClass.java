/*
 * App-wide constants: two API base URLs read by SingletonRequest, and asset paths of bundled
 * fonts.
 */
package com.welnetix.welnetix.Config;

public class ConfigClass {
    public static String CONNECTION_URL = "https://insurance-shop.example/m-api/v1/";
    public static String CONNECTION_URL_NEW = "https://insurance-shop.example/";

    //Font
    public static String PERSIAN_FONT = "Fonts/IRANSans.ttf";
    public static String YEKAN_FONT = "Fonts/IRANYekanRegular.ttf";

}
