package velnovia.velnovia.testapp;

/**
 * Holds one subject name in a public field; the no-argument constructor leaves it null.
 */
public class Category {

    public String Subject_Name;

    public Category() {}

}
