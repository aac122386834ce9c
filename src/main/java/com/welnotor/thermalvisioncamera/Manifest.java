/*
 * Exposes one permission name, prefixed with this package, as a compile-time string constant.
 */
package com.welnotor.thermalvisioncamera;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.welnotor.thermalvisioncamera.permission.C2D_MESSAGE";
    }
}
