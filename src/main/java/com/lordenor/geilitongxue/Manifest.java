/*
 * Holds the full name of the custom JPush message permission as a constant.
 */
package com.lordenor.geilitongxue;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lordenor.geilitongxue.permission.JPUSH_MESSAGE";
    }
}
