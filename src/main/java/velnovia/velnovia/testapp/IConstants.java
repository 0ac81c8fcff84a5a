/*
 * String constants that implementing activities can use without qualification.
 */
package velnovia.velnovia.testapp;

public interface IConstants {
    String BASE_URL = "https://portal.example/ptspdesk/android/";
    String ACCESS_URL = "";
}
