/*
 * Holds a constructor and a testIt method whose bodies are both empty.
 */
package velnovia.velnovia.testapp;

public class Utils {

    public Utils() {
    }

    public void testIt() {
    }
}
