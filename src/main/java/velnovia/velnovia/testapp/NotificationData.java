/*
 * Holds one notification record: type, text, link, activity, image and creation date, each read
 * through a getter. The class has no setters, and id has no getter.
 */
package velnovia.velnovia.testapp;

public class NotificationData {
    private String id;
    private String type;
    private String text;
    private String link;
    private String activity;
    private String image;
    private String created_date;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public String getActivity() {
        return activity;
    }

    public String getImage() {
        return image;
    }

    public String getCreatedDate() {
        return created_date;
    }
}
