/*
 * Holds the app's two custom permission names as string constants inside a nested permission
 * class.
 */
package demo.fenbetia.com;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "demo.fenbetia.com.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "demo.fenbetia.com.permission.MAPS_RECEIVE";
    }
}
