/*
 * Holds one package's id, name and creation date, each exposed through a read-only getter.
 */
package velnovia.velnovia.testapp;

public class PackageData {
    private String id;
    private String name;
    private String created_date;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreated_date() {
        return created_date;
    }
}
