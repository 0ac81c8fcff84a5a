/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package velnovia.velnovia.testapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "velnovia.velnovia.testapp.permission.C2D_MESSAGE";
    }
}
