/*
 * Declares the app's custom permission name as a string constant.
 */
package com.alvolin.ncme;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.alvolin.ncme.permission.JPUSH_MESSAGE";
    }
}
