/*
 * Declares an empty class that holds no fields, methods or state.
 */
package velnovia.velnovia.testapp;

public class Images {
}
