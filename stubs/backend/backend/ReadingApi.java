// Stand-in for the backend's reading endpoints (wall lists, categories, bookmarks).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ReadingApi {

    static void register(Backend b) {
        // Wall/<list>: {"data":[...]} newest first; Wall/<list>_test/<limit>/<offset>: top-level array
        for (String page : new String[]{"current_affairs", "word_of_the_day", "quote_of_the_day"}) {
            b.route("Wall/get_" + page, req -> Backend.obj("data", items(b, page, "0", "0")));
            b.route("Wall/get_" + page + "_test", req -> slice(items(b, page, "0", "0"), req.intArg(0, 1000), req.intArg(1, 0)).toString());
        }
        // Wall/get_job_notification(_test)/<top category|0>/<job category|0>, same for notes and articles
        b.route("Wall/get_job_notification", req -> Backend.obj("data", items(b, "job_notification", req.arg(0), req.arg(1))));
        b.route("Wall/get_job_notification_test", req -> items(b, "job_notification", req.arg(0), req.arg(1)).toString());
        b.route("Wall/get_notes_and_articles", req -> Backend.obj("data", items(b, "notes_and_article", req.arg(0), req.arg(1))));
        b.route("Wall/get_notes_and_articles_test", req -> items(b, "notes_and_article", req.arg(0), req.arg(1)).toString());
        // Video_list takes a 12-character reply ({"data":[]} and a line end) as "no data"
        b.route("Wall/get_videos", req -> Backend.obj("data", items(b, "videos", req.arg(0), req.arg(1))) + "\n");

        // category lists for the spinners and the Wall: {"category":[{id,name}]}
        b.route("Wall/get_job_category", req -> Backend.obj("category", b.list("job_category")));
        b.route("Wall/get_notes_and_articles_category", req -> Backend.obj("category", b.list("article_category")));
        b.route("Wall/get_video_category", req -> Backend.obj("category", b.list("video_category")));

        // Bookmark/set_bookmark/<key>/<uid>/<id>/<page>: "1" saved, "0" removed
        b.route("Bookmark/set_bookmark", req -> {
            JsonObject u = b.user(req.arg(0), req.arg(1));
            String id = req.arg(2), page = req.arg(3);
            if (u == null || b.find(page, "id", id) == null) return "0";
            JsonArray marks = b.list("bookmarks");
            for (int i = 0; i < marks.size(); i++) {
                JsonObject m = marks.get(i).getAsJsonObject();
                if (Backend.str(m, "uid").equals(req.arg(1)) && Backend.str(m, "page").equals(page) && Backend.str(m, "id").equals(id)) {
                    marks.remove(i);
                    return "0";
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("uid", req.arg(1));
            m.addProperty("page", page);
            m.addProperty("id", id);
            marks.add(m);
            return "1";
        });
        // Bookmark/get_bookmark/<key>/<uid>/<top category|0>/<page>: {"bookmark":[...]}; get_bookmark_test: top-level array
        b.route("Bookmark/get_bookmark", req -> Backend.obj("bookmark", bookmarks(b, req)));
        b.route("Bookmark/get_bookmark_test", req -> bookmarks(b, req).toString());
    }

    // the section's items of a top category and a section category ("0" = all), newest first
    static JsonArray items(Backend b, String page, String category, String subCategory) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : b.list(page)) {
            JsonObject o = e.getAsJsonObject();
            if ((category.equals("0") || Backend.str(o, "category").equals(category))
                    && (subCategory.equals("0") || Backend.str(o, "sub_category").equals(subCategory))) l.add(o);
        }
        l.sort(Comparator.comparing((JsonObject o) -> Backend.str(o, "created_date"))
                .thenComparing(o -> Integer.parseInt(Backend.str(o, "id"))).reversed());
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static JsonArray slice(JsonArray a, int limit, int offset) {
        JsonArray r = new JsonArray();
        for (int i = offset; i < a.size() && i < offset + limit; i++) r.add(a.get(i));
        return r;
    }

    // the user's bookmarked items of a page, newest item first (newest bookmark first within a day)
    static JsonArray bookmarks(Backend b, Backend.Request req) {
        JsonArray r = new JsonArray();
        List<JsonObject> l = new ArrayList<>();
        if (b.user(req.arg(0), req.arg(1)) == null) return r;
        String category = req.arg(2).isEmpty() ? "0" : req.arg(2), page = req.arg(3);
        JsonArray marks = b.list("bookmarks");
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject m = marks.get(i).getAsJsonObject();
            if (!Backend.str(m, "uid").equals(req.arg(1)) || !Backend.str(m, "page").equals(page)) continue;
            JsonObject o = b.find(page, "id", Backend.str(m, "id"));
            if (o != null && (category.equals("0") || Backend.str(o, "category").equals(category))) l.add(o);
        }
        l.sort(Comparator.comparing((JsonObject o) -> Backend.str(o, "created_date")).reversed());
        l.forEach(r::add);
        return r;
    }
}
