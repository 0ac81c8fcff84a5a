// Stand-in for the backend's info endpoints: notifications (list, notice pages, images), content images and PDFs, time-table states, cities and routine PDFs, branch and batch pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class InfoApi {

    static void register(Backend b) {
        // Notification: top-level array of NotificationData; the count endpoint counts the same seed list
        b.route("Notifications/get_all_notifications", req -> b.list("notifications").toString());
        // notice/<id>: the web page a notification's link names (NotificationWebview, NotificationImageWabview)
        b.route("notice", req -> {
            JsonObject n = b.find("notifications", "id", req.arg(0));
            return n == null ? null : QuizApi.page(Backend.str(n, "text"), "<p>" + QuizApi.esc(Backend.str(n, "text")) + "</p>");
        });
        // images/android/notification/<image>: NotificationImage's picture, a small bitmap
        b.route("images/android", req -> req.arg(0).equals("notification") && b.find("notifications", "image", req.arg(1)) != null ? bmp() : null);
        // images/content_images/<name> (under /ptspdesk/ or /desk/): a seed item's image or thumb; a .pdf names the item, any other a small picture
        b.route("images/content_images", req -> {
            String name = req.arg(0);
            if (name.isEmpty()) return null;
            for (String key : b.seed.keySet())
                for (String field : new String[]{"image", "thumb"}) {
                    JsonObject o = b.seed.get(key).isJsonArray() ? b.find(key, field, name) : null;
                    if (o != null) return name.endsWith(".pdf") ? pdf(Backend.str(o, "tittle")) : bmp();
                }
            return null;
        });
        // TimeTable_New: {"state":[{name, id}]}
        b.route("Wall/get_tt_state", req -> Backend.obj("state", b.list("tt_states")));
        // ?type=brnch&id=<state> (TimeTable_New): {"city":[{id, name}]}
        // ?type=routine&id=<city>: {"routines":{"<name>":"<pdf url>",...},"type":"routine"} (GetCity and GetCityNew read it as JSON)
        // no query (Time): a page of every state's cities and their routines
        b.route("course-routines", req -> {
            String type = req.query.getOrDefault("type", ""), id = req.query.getOrDefault("id", "");
            if (type.equals("brnch")) {
                JsonArray a = new JsonArray();
                for (JsonElement e : b.list("tt_cities"))
                    if (Backend.str(e.getAsJsonObject(), "state_id").equals(id)) a.add(QuizApi.fields(e.getAsJsonObject(), "id", "name"));
                return Backend.obj("city", a);
            }
            if (type.equals("routine")) {
                StringBuilder s = new StringBuilder();
                JsonObject c = b.find("tt_cities", "id", id);
                JsonArray r = c == null ? new JsonArray() : c.getAsJsonArray("routines");
                for (int i = 0; i < r.size(); i++)
                    s.append(i > 0 ? "," : "").append('"').append(r.get(i).getAsString()).append("\":\"")
                            .append(pdfUrl(id, i).replace("/", "\\/")).append('"');
                return "{\"routines\":{" + s + "},\"type\":\"routine\"}";
            }
            StringBuilder s = new StringBuilder();
            for (JsonElement st : b.list("tt_states")) {
                s.append("<h2>").append(QuizApi.esc(Backend.str(st.getAsJsonObject(), "name"))).append("</h2>\n");
                for (JsonElement e : b.list("tt_cities")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!Backend.str(c, "state_id").equals(Backend.str(st.getAsJsonObject(), "id"))) continue;
                    s.append("<h3>").append(QuizApi.esc(Backend.str(c, "name"))).append("</h3>\n");
                    JsonArray r = c.getAsJsonArray("routines");
                    for (int i = 0; i < r.size(); i++)
                        s.append("<p><a href=\"").append(pdfUrl(Backend.str(c, "id"), i)).append("\">")
                                .append(QuizApi.esc(r.get(i).getAsString())).append("</a></p>\n");
                }
            }
            return QuizApi.page("Course routines", s.toString());
        });
        // <city>/<n>.pdf: a one-page PDF naming the routine
        b.route("routine_pdf", req -> {
            JsonObject c = b.find("tt_cities", "id", req.arg(0));
            int n = req.arg(1).matches("\\d+\\.pdf") ? Integer.parseInt(req.arg(1).replace(".pdf", "")) - 1 : -1;
            if (c == null || n < 0 || n >= c.getAsJsonArray("routines").size()) return null;
            return pdf("Routine: " + c.getAsJsonArray("routines").get(n).getAsString());
        });
        // OurBranches, Upcoming_Batches: plain pages from the seed
        b.route("all_branches", req -> {
            StringBuilder s = new StringBuilder("<table>\n");
            for (JsonElement e : b.list("branches")) {
                JsonObject o = e.getAsJsonObject();
                s.append("<tr><td>").append(QuizApi.esc(Backend.str(o, "name"))).append("</td><td>").append(QuizApi.esc(Backend.str(o, "address")))
                        .append("</td><td>").append(QuizApi.esc(Backend.str(o, "phone"))).append("</td></tr>\n");
            }
            return QuizApi.page("Our branches", s.append("</table>").toString());
        });
        b.route("batch-information", req -> {
            StringBuilder s = new StringBuilder("<table>\n");
            for (JsonElement e : b.list("batches")) {
                JsonObject o = e.getAsJsonObject();
                s.append("<tr><td>").append(QuizApi.esc(Backend.str(o, "name"))).append("</td><td>").append(QuizApi.esc(Backend.str(o, "branch")))
                        .append("</td><td>Starts ").append(QuizApi.esc(Backend.str(o, "start_date"))).append("</td><td>")
                        .append(QuizApi.esc(Backend.str(o, "timing"))).append("</td></tr>\n");
            }
            return QuizApi.page("Upcoming batches", s.append("</table>").toString());
        });
    }

    static String pdfUrl(String city, int i) {
        return "http://www.routines.example/routine_pdf/" + city + "/" + (i + 1) + ".pdf";
    }

    // a 4x4 24-bit BMP; every byte is below 0x80 so the reply's UTF-8 bytes are the file's bytes
    static String bmp() {
        int[] head = {'B', 'M', 102, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 4, 0, 0, 0, 4, 0, 0, 0, 1, 0, 24, 0,
                0, 0, 0, 0, 48, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        StringBuilder s = new StringBuilder();
        for (int c : head) s.append((char) c);
        for (int i = 0; i < 16; i++) s.append((char) 0x70).append((char) 0x40).append((char) 0x10);
        return s.toString();
    }

    // a minimal valid PDF, all ASCII so the reply's UTF-8 bytes are the file's bytes
    static String pdf(String text) {
        String content = "BT /F1 18 Tf 40 100 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder s = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", s.length()));
            s.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = s.length();
        return s.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }
}
