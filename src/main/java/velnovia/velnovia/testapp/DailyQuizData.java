/*
 * Read-only record of a quiz entry with seven string fields and getters only, so the class itself
 * offers no way to change them; LiveTestData reuses it.
 */
package velnovia.velnovia.testapp;

public class DailyQuizData {
    private String id;
    private String upid;
    private String name;
    private String time;
    private String attempt;
    private String created_date;
    private String published_date_time;

    public String getId() {
        return id;
    }

    public String getUpid() {
        return upid;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getAttempt() {
        return attempt;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public String getPublishedDateTime() {
        return published_date_time;
    }
}
