// Stand-in for the backend's bookmarked-question endpoints (Get_Bookmark's list, Bookmark_question's toggle).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class BookmarkApi {

    static void register(Backend b) {
        // Bookmark/get_bookmark_question/<key>/<uid>: {"bookmark":[{book_id, qid, question, correct, explanation}]}, newest first
        b.route("Bookmark/get_bookmark_question", req -> {
            JsonArray r = new JsonArray();
            if (b.user(req.arg(0), req.arg(1)) == null) return Backend.obj("bookmark", r);
            JsonArray marks = b.list("question_bookmarks");
            for (int i = marks.size() - 1; i >= 0; i--) {
                JsonObject m = marks.get(i).getAsJsonObject();
                JsonObject q = question(b, Backend.str(m, "qid"));
                if (!Backend.str(m, "uid").equals(req.arg(1)) || q == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("book_id", Backend.str(m, "book_id"));
                o.addProperty("qid", Backend.str(m, "qid"));
                o.addProperty("question", Backend.str(q, "q"));
                o.addProperty("correct", q.getAsJsonArray("options").get(Integer.parseInt(Backend.str(q, "answer"))).getAsString());
                o.addProperty("explanation", Backend.str(q, "solution"));
                r.add(o);
            }
            return Backend.obj("bookmark", r);
        });
        // Appsite/bookmark_status/<key>/<uid>/<qid>: toggles the question's bookmark, "1" saved, "0" removed; no answer for an unknown user or question
        b.route("Appsite/bookmark_status", req -> {
            String uid = req.arg(1), qid = req.arg(2);
            if (b.user(req.arg(0), uid) == null || question(b, qid) == null) return null;
            JsonArray marks = b.list("question_bookmarks");
            int next = 1;
            for (int i = 0; i < marks.size(); i++) {
                JsonObject m = marks.get(i).getAsJsonObject();
                if (Backend.str(m, "uid").equals(uid) && Backend.str(m, "qid").equals(qid)) {
                    marks.remove(i);
                    return "0";
                }
                next = Math.max(next, Integer.parseInt(Backend.str(m, "book_id")) + 1);
            }
            JsonObject m = new JsonObject();
            m.addProperty("book_id", String.valueOf(next));
            m.addProperty("uid", uid);
            m.addProperty("qid", qid);
            marks.add(m);
            return "1";
        });
    }

    // qid "<quiz id>-<question number from 1>" names a question of a seed quiz
    static JsonObject question(Backend b, String qid) {
        String[] p = qid.split("-");
        JsonObject quiz = p.length == 2 ? b.find("quizzes", "id", p[0]) : null;
        if (quiz == null || !p[1].matches("\\d+")) return null;
        JsonArray qs = quiz.getAsJsonArray("questions");
        int n = Integer.parseInt(p[1]);
        return n >= 1 && n <= qs.size() ? qs.get(n - 1).getAsJsonObject() : null;
    }
}
