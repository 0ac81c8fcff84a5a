/*
 * Holds one app-wide string constant named for a Firebase token.
 */
package velnovia.velnovia.testapp;

public class Constants {
    public static final  String FIREBASE_TOKEN = "firebase token";
}
