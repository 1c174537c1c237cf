/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.welnetix.welnetix;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.welnetix.welnetix.permission.C2D_MESSAGE";
    }
}
