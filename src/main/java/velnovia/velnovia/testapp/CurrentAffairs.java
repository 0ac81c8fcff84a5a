/*
 * Read-only record of a news item with five string fields and getters only, so the class itself
 * offers no way to change them; JobNotificationData reuses it.
 */
package velnovia.velnovia.testapp;

public class CurrentAffairs {
    private String id;
    private String tittle;
    private String description;
    private String thumb;
    private String created_date;

    public String getId() {
        return id;
    }

    public String getTittle() {
        return tittle;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCreatedDate() {
        return created_date;
    }
}
