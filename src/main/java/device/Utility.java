/*
 * Holds one shared public int constant whose value is 123.
 */
package device;

public class Utility {
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
}
