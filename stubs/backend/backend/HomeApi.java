// Stand-in for the institute's results-search page that List_Result shows (a form; ?roll=<roll number> shows that roll number's result).
package backend;

import com.google.gson.JsonObject;

class HomeApi {

    static void register(Backend b) {
        b.route("results-search", req -> {
            String roll = req.query.getOrDefault("roll", "").trim();
            StringBuilder s = new StringBuilder("<form method=\"get\" action=\"/results-search/\">\n<input type=\"text\" name=\"roll\" value=\"")
                    .append(QuizApi.esc(roll)).append("\" placeholder=\"Roll number\">\n<input type=\"submit\" value=\"Search\">\n</form>\n");
            if (!roll.isEmpty()) {
                JsonObject r = b.find("results", "roll", roll);
                if (r == null) s.append("<p class=\"result\">No result found for roll number ").append(QuizApi.esc(roll)).append(".</p>");
                else s.append("<table class=\"result\"><tr><td>").append(QuizApi.esc(Backend.str(r, "name"))).append("</td><td>")
                        .append(QuizApi.esc(Backend.str(r, "exam"))).append("</td><td>").append(QuizApi.esc(Backend.str(r, "marks")))
                        .append("</td><td>").append(QuizApi.esc(Backend.str(r, "result"))).append("</td></tr></table>");
            }
            return QuizApi.page("Results", s.toString());
        });
    }
}
