/*
 * Holds one pop-up's image value behind a single read-only getter.
 */
package velnovia.velnovia.testapp;

public class PopUpData {
    private String image;

    public String getImage() {
        return image;
    }
}
