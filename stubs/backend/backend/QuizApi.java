// Stand-in for the backend's quiz endpoints: packages, quiz lists with each user's attempt state, attempt/result/solution pages, online tests, cart and coupons.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

public class QuizApi {

    static void register(Backend b) {
        // <key>/<uid>/<category|0>: top-level array of PackageData
        b.route("Quiz/get_all_packages", req -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : b.list("quiz_packages")) {
                JsonObject p = e.getAsJsonObject();
                if (inCategory(p, req.arg(2))) a.add(fields(p, "id", "name", "created_date"));
            }
            return a.toString();
        });
        // lists of DailyQuizData: daily (<key>/<uid>/<category>), a package's (<key>/<uid>/<pkg>/<category>),
        // live tests (<key>/<uid>/0), free packages' (<key>/<uid>/<category>); get_all_quiz answers a stale session with an error text
        b.route("Quiz/get_daily_quiz_test", req -> quizzes(b, req, "daily", null, req.arg(2)));
        b.route("Quiz/get_daily_quiz", req -> quizzes(b, req, "daily", null, req.arg(2)));
        b.route("Quiz/get_all_quiz", req -> b.user(req.arg(0), req.arg(1)) == null ? "Invalid user"
                : req.args.size() > 3 ? quizzes(b, req, "package", req.arg(2), req.arg(3))
                : quizzes(b, req, "live", null, "0"));
        b.route("Quiz/get_free_quiz", req -> quizzes(b, req, "package", "free", req.arg(2)));

        // <key>/<uid>/<id>/<upid>: the attempt id when the user may attempt, else the reason shown to the user
        b.route("quiz/pre_attempt_quiz", req -> {
            JsonObject q = b.find("quizzes", "id", req.arg(2));
            String no = refusal(b, req.arg(0), req.arg(1), q);
            return no != null ? no : Backend.str(start(b, req.arg(1), q), "rid");
        });
        // AttemptQuiz: <key>/<uid>/<id>/<upid>
        b.route("Quiz/attempt_quiz", req -> {
            JsonObject q = b.find("quizzes", "id", req.arg(2));
            String no = refusal(b, req.arg(0), req.arg(1), q);
            if (no != null) return page("Quiz", "<p>You can not attempt this quiz: " + esc(no) + "</p>");
            return attemptPage(b, req.arg(0), start(b, req.arg(1), q));
        });
        // the attempt page's form: <key>/<uid>/<rid>, fields q0, q1, ... = chosen option index
        b.route("Quiz/submit_quiz", req -> {
            JsonObject a = b.find("quiz_attempts", "rid", req.arg(2));
            if (b.user(req.arg(0), req.arg(1)) == null || a == null || !Backend.str(a, "uid").equals(req.arg(1))) return null;
            if (Backend.str(a, "status").equals("started")) {
                JsonArray qs = quiz(b, a).getAsJsonArray("questions");
                StringBuilder answers = new StringBuilder();
                int score = 0;
                for (int i = 0; i < qs.size(); i++) {
                    JsonObject x = qs.get(i).getAsJsonObject();
                    String v = req.field("q" + i);
                    if (v == null || !v.matches("\\d+") || Integer.parseInt(v) >= x.getAsJsonArray("options").size()) v = "";
                    if (v.equals(Backend.str(x, "answer"))) score++;
                    answers.append(i > 0 ? "," : "").append(v);
                }
                a.addProperty("answers", answers.toString());
                a.addProperty("score", String.valueOf(score));
                a.addProperty("status", "finished");
            }
            return resultPage(b, a, false);
        });
        // Old_Result: <quid>/<uid>
        b.route("ResultNew/view_result", req -> resultPage(b, finished(b, req.arg(1), req.arg(0)), false));
        // Solutions: no parameters, the solutions of the latest finished attempt
        b.route("quiz/get_solution", req -> {
            JsonObject last = null;
            for (JsonElement e : b.list("quiz_attempts"))
                if (Backend.str(e.getAsJsonObject(), "status").equals("finished")) last = e.getAsJsonObject();
            return resultPage(b, last, true);
        });

        // Online_Test: {"data":[{id, name, url}]}, url = the series' online-test server ending in "/"
        b.route("Quiz/get_test_series", req -> Backend.obj("data", b.user(req.arg(0), req.arg(1)) == null ? new JsonArray()
                : b.list("test_series")));
        // Online_Test_List: <key>/<uid> -> "0" (none), 11 chars (not bought: cart) or {"data":[...]}
        b.route("Android_test/android_quiz_list", req -> {
            JsonObject s = series(b, req.path);
            if (b.user(req.arg(0), req.arg(1)) == null || s == null) return "0";
            if (!paid(b, req.arg(1))) return "UNPAID_USER";
            JsonArray data = new JsonArray();
            for (JsonElement e : b.list("quizzes")) {
                JsonObject q = e.getAsJsonObject();
                if (!Backend.str(q, "kind").equals("online") || !Backend.str(q, "series_id").equals(Backend.str(s, "id"))) continue;
                JsonObject a = attemptOf(b, req.arg(1), Backend.str(q, "id"));
                JsonObject o = new JsonObject();
                o.addProperty("qid", Backend.str(q, "id"));
                o.addProperty("qname", Backend.str(q, "name"));
                o.addProperty("duration", Backend.str(q, "time"));
                o.addProperty("result_status", a != null && Backend.str(a, "status").equals("finished") ? "1" : "0");
                o.addProperty("expStatus", passed(Backend.str(q, "end_date_time")) ? "1" : "0");
                o.addProperty("rid", a == null ? "0" : Backend.str(a, "rid"));
                o.addProperty("live", Backend.str(q, "live"));
                data.add(o);
            }
            return data.size() == 0 ? "0" : Backend.obj("data", data);
        });
        // <key>/<uid>/<qid>/<name>/<contact>: the result id as a number, or the reason shown to the user
        b.route("Android_test/insert_result_android", req -> {
            JsonObject q = b.find("quizzes", "id", req.arg(2));
            JsonObject s = series(b, req.path);
            if (b.user(req.arg(0), req.arg(1)) == null) return "Invalid user";
            if (q == null || s == null || !Backend.str(q, "series_id").equals(Backend.str(s, "id"))) return "No such test";
            if (!paid(b, req.arg(1))) return "Please buy this test series";
            if (Backend.str(q, "live").equals("0")) return "This test is not live yet";
            if (passed(Backend.str(q, "end_date_time"))) return "This test has ended";
            if (finished(b, req.arg(1), Backend.str(q, "id")) != null) return "You have already attempted this test";
            String rid = Backend.str(start(b, req.arg(1), q), "rid");
            s.addProperty("attempt_rid", rid);
            return rid;
        });
        // StartQuiz: <series url>Quiz/android_attempt, no parameters: the attempt whose result id the series' server handed out last
        b.route("Quiz/android_attempt", req -> {
            JsonObject s = series(b, req.path);
            JsonObject last = s == null ? null : b.find("quiz_attempts", "rid", Backend.str(s, "attempt_rid"));
            if (last == null || !Backend.str(last, "status").equals("started")) return page("Online test", "<p>No test started.</p>");
            JsonObject u = b.find("users", "id", Backend.str(last, "uid"));
            return attemptPage(b, u == null ? "" : Backend.str(u, "connection_key"), last);
        });
        // ResultOnlineTest: <key>/<uid>/<rid>
        b.route("Android_test/android_result", req -> {
            JsonObject a = b.find("quiz_attempts", "rid", req.arg(2));
            boolean mine = b.user(req.arg(0), req.arg(1)) != null && a != null && Backend.str(a, "uid").equals(req.arg(1))
                    && Backend.str(a, "status").equals("finished");
            return resultPage(b, mine ? a : null, false);
        });

        // Cart: <key>/<uid>, the paid packages and whether the user bought them; LiveTest_Cart: the same for the series' package
        b.route("Cart/get_packages", req -> cart(b, req.arg(0), req.arg(1), null));
        b.route("Android_test/android_cart", req -> cart(b, req.arg(0), req.arg(1), series(b, req.path)));
        // CouponRedeemer: <key>/<uid>/<code>, the text shown in a toast
        b.route("user/redeem_coupon", req -> {
            if (b.user(req.arg(0), req.arg(1)) == null) return "Invalid user";
            JsonArray coupons = b.list("coupons");
            for (int i = 0; i < coupons.size(); i++) {
                if (Backend.str(coupons.get(i).getAsJsonObject(), "code").equals(req.arg(2))) {
                    coupons.remove(i);
                    JsonObject p = new JsonObject();
                    p.addProperty("uid", req.arg(1));
                    b.list("purchases").add(p);
                    return "Coupon redeemed successfully";
                }
            }
            return "Invalid coupon code"; // the seed holds no coupon: every code is refused unless a test adds one
        });
    }

    static String quizzes(Backend b, Backend.Request req, String kind, String pkg, String category) {
        JsonArray a = new JsonArray();
        if (b.user(req.arg(0), req.arg(1)) == null) return a.toString();
        for (JsonElement e : b.list("quizzes")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject p = b.find("quiz_packages", "id", Backend.str(q, "package_id"));
            if (!Backend.str(q, "kind").equals(kind) || !inCategory(q, category)) continue;
            if ("free".equals(pkg) ? p == null || !Backend.str(p, "free").equals("yes")
                    : pkg != null && !Backend.str(q, "package_id").equals(pkg)) continue;
            JsonObject o = fields(q, "id", "name", "time", "created_date", "published_date_time");
            o.addProperty("upid", Backend.str(q, "package_id"));
            o.addProperty("attempt", attempt(b, req.arg(1), q));
            a.add(o);
        }
        return a.toString();
    }

    // "6" not live yet, "3" not published, "0" result ("4" old result), "5" ended, "1" restart, "2" start
    static String attempt(Backend b, String uid, JsonObject q) {
        if (Backend.str(q, "live").equals("0")) return "6";
        if (!passed(Backend.str(q, "published_date_time"))) return "3";
        JsonObject a = attemptOf(b, uid, Backend.str(q, "id"));
        if (a != null && Backend.str(a, "status").equals("finished")) return Backend.str(q, "result").equals("old") ? "4" : "0";
        if (passed(Backend.str(q, "end_date_time"))) return "5";
        return a != null ? "1" : "2";
    }

    // why the user may not attempt the quiz now, or null
    static String refusal(Backend b, String key, String uid, JsonObject q) {
        if (b.user(key, uid) == null) return "Invalid user";
        if (q == null) return "No such quiz";
        JsonObject p = b.find("quiz_packages", "id", Backend.str(q, "package_id"));
        if (p != null && !Backend.str(p, "free").equals("yes") && !paid(b, uid)) return "Please buy this package";
        String s = attempt(b, uid, q);
        return s.equals("1") || s.equals("2") ? null : "This quiz is not open";
    }

    static boolean paid(Backend b, String uid) {
        return b.find("purchases", "uid", uid) != null;
    }

    static JsonObject start(Backend b, String uid, JsonObject q) {
        JsonObject a = attemptOf(b, uid, Backend.str(q, "id"));
        if (a != null) return a;
        a = new JsonObject();
        a.addProperty("rid", String.valueOf(b.list("quiz_attempts").size() + 1));
        a.addProperty("uid", uid);
        a.addProperty("quiz_id", Backend.str(q, "id"));
        a.addProperty("status", "started");
        b.list("quiz_attempts").add(a);
        return a;
    }

    static JsonObject attemptOf(Backend b, String uid, String quizId) {
        for (JsonElement e : b.list("quiz_attempts")) {
            JsonObject a = e.getAsJsonObject();
            if (Backend.str(a, "uid").equals(uid) && Backend.str(a, "quiz_id").equals(quizId)) return a;
        }
        return null;
    }

    static JsonObject finished(Backend b, String uid, String quizId) {
        JsonObject a = attemptOf(b, uid, quizId);
        return a != null && Backend.str(a, "status").equals("finished") ? a : null;
    }

    static JsonObject quiz(Backend b, JsonObject attempt) {
        return b.find("quizzes", "id", Backend.str(attempt, "quiz_id"));
    }

    // the test series whose server address the request path starts with
    static JsonObject series(Backend b, String path) {
        for (JsonElement e : b.list("test_series")) {
            String url = Backend.str(e.getAsJsonObject(), "url");
            String p = url.substring(url.indexOf('/', url.indexOf("//") + 2));
            if (path.startsWith(p)) return e.getAsJsonObject();
        }
        return null;
    }

    static String attemptPage(Backend b, String key, JsonObject a) {
        JsonObject q = quiz(b, a);
        JsonArray qs = q.getAsJsonArray("questions");
        StringBuilder s = new StringBuilder("<p>Duration: " + esc(Backend.str(q, "time")) + " min.</p>\n<form method=\"post\" action=\"/ptspdesk/android/Quiz/submit_quiz/"
                + key + "/" + Backend.str(a, "uid") + "/" + Backend.str(a, "rid") + "\">\n");
        for (int i = 0; i < qs.size(); i++) {
            JsonObject x = qs.get(i).getAsJsonObject();
            s.append("<p>").append(i + 1).append(". ").append(esc(Backend.str(x, "q"))).append("</p>\n");
            JsonArray opts = x.getAsJsonArray("options");
            for (int j = 0; j < opts.size(); j++)
                s.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(j).append("\"> ")
                        .append(esc(opts.get(j).getAsString())).append("</label><br>\n");
        }
        return page(Backend.str(q, "name"), s.append("<input type=\"submit\" value=\"Submit\">\n</form>").toString());
    }

    static String resultPage(Backend b, JsonObject a, boolean solutions) {
        if (a == null || !Backend.str(a, "status").equals("finished")) return page("Result", "<p>No result.</p>");
        JsonObject q = quiz(b, a);
        JsonArray qs = q.getAsJsonArray("questions");
        String[] answers = Backend.str(a, "answers").split(",", -1);
        StringBuilder s = new StringBuilder("<p class=\"score\">Score: " + Backend.str(a, "score") + " / " + qs.size() + "</p>\n");
        for (int i = 0; i < qs.size(); i++) {
            JsonObject x = qs.get(i).getAsJsonObject();
            JsonArray opts = x.getAsJsonArray("options");
            String mine = i < answers.length ? answers[i] : "";
            s.append("<p>").append(i + 1).append(". ").append(esc(Backend.str(x, "q"))).append("<br>Your answer: ")
                    .append(mine.isEmpty() ? "-" : esc(opts.get(Integer.parseInt(mine)).getAsString()))
                    .append("<br>Correct answer: ").append(esc(opts.get(Integer.parseInt(Backend.str(x, "answer"))).getAsString()));
            if (solutions) s.append("<br>Solution: ").append(esc(Backend.str(x, "solution")));
            s.append("</p>\n");
        }
        return page((solutions ? "Solutions: " : "Result: ") + Backend.str(q, "name"), s.toString());
    }

    static String cart(Backend b, String key, String uid, JsonObject series) {
        if (b.user(key, uid) == null) return page("Cart", "<p>Please log in.</p>");
        StringBuilder s = new StringBuilder("<table>\n");
        for (JsonElement e : b.list("quiz_packages")) {
            JsonObject p = e.getAsJsonObject();
            if (Backend.str(p, "free").equals("yes")) continue;
            if (series != null && !seriesPackage(b, series, Backend.str(p, "id"))) continue;
            s.append("<tr><td>").append(esc(Backend.str(p, "name"))).append("</td><td>Rs. ").append(esc(Backend.str(p, "price")))
                    .append("</td><td>").append(paid(b, uid) ? "Purchased" : "Not purchased").append("</td></tr>\n");
        }
        return page("Cart", s.append("</table>").toString());
    }

    static boolean seriesPackage(Backend b, JsonObject series, String pkg) {
        for (JsonElement e : b.list("quizzes")) {
            JsonObject q = e.getAsJsonObject();
            if (Backend.str(q, "series_id").equals(Backend.str(series, "id")) && Backend.str(q, "package_id").equals(pkg)) return true;
        }
        return false;
    }

    static boolean inCategory(JsonObject o, String category) {
        return category.isEmpty() || category.equals("0") || Backend.str(o, "category").equals(category);
    }

    static JsonObject fields(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, Backend.str(o, k));
        return r;
    }

    // "yyyy-MM-dd HH:mm:ss" in the past ("" counts as not set)
    static boolean passed(String time) {
        return !time.isEmpty() && LocalDateTime.parse(time.replace(' ', 'T')).isBefore(LocalDateTime.now());
    }

    // a plain page carrying the elements the app's injected scripts hide
    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>\n"
                + "<div id=\"header-top1\"></div><div id=\"mainmenu\"></div><div id=\"med-menu\"></div><img id=\"myImage\" alt=\"\">\n"
                + "<div class=\"main-header\"></div><div class=\"breadcrumb\"></div>\n<h1>" + esc(title) + "</h1>\n" + body
                + "\n<div class=\"other-business\"></div><div id=\"footer\"></div>\n</body></html>\n";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
