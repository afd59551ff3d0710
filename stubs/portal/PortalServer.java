/*
 * Stand-in for the exam portal's JSON server (the admin/json/*.php scripts that Constant names),
 * which cannot be had here. It serves, on 127.0.0.1, the scripts the dashboard calls and the
 * banner images, answering each from stubs/portal.json by the request's form parameters.
 * deletetestdata.php changes that data in memory, for as long as the server runs.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sylarix.ranbhumi.utils.Constant;

public class PortalServer {

    private final Path dir = Paths.get("stubs");
    private final JsonObject data;
    private final HttpServer server;

    public PortalServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(dir.resolve("portal.json"))) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points Constant's portal endpoints (those under admin/json/) and BANNER_LOCATION at this server. */
    public void pointApp() throws IllegalAccessException {
        for (Field field : Constant.class.getFields()) {
            if (!Modifier.isFinal(field.getModifiers()) && field.getType() == String.class) {
                String value = (String) field.get(null);
                int at = value.indexOf("/admin/json/");
                if (at > 0) {
                    field.set(null, url() + value.substring(at + 1));
                }
            }
        }
        Constant.BANNER_LOCATION = url() + "banner/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] body;
        if (path.startsWith("banner/")) {
            Path image = dir.resolve("banner").resolve(Paths.get(path).getFileName());
            body = Files.exists(image) ? Files.readAllBytes(image) : null;
        } else {
            JsonElement answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
            body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type",
                    path.endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private JsonElement answer(String script, Map<String, String> params) {
        JsonObject student = data.getAsJsonObject("students").getAsJsonObject(String.valueOf(params.get("studentid")));
        String testid = params.get("testid");
        switch (script) {
            case "getprofile.php":
                return student == null ? result("Student not found") : student.get("profile");
            case "getbanner.php": {
                JsonObject reply = result(data.getAsJsonArray("banners").size() > 0 ? "success" : "No banners");
                reply.addProperty("error", "");
                reply.add("data", data.getAsJsonArray("banners"));
                return reply;
            }
            case "gettestschedule.php": {
                JsonObject reply = result(student == null ? "Student not found" : "success");
                reply.addProperty("currentdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                reply.add("testschedule", student == null ? new JsonArray() : schedule(student));
                return reply;
            }
            case "getteststatus.php":
            case "performanceanalysis.php":
                return student == null ? new JsonArray() : student.get("results");
            case "getpackageofdashboard.php": {
                JsonObject reply = result(student == null ? "Student not found" : "success");
                reply.add("currency", data.get("currency"));
                reply.add("packages", student == null ? new JsonArray() : student.get("packages"));
                return reply;
            }
            case "getsubjects.php":
                return data.get("subjects");
            case "getdocument.php": {
                JsonArray documents = new JsonArray();
                for (JsonElement document : data.getAsJsonArray("documents")) {
                    if ("0".equals(params.get("subjectid"))
                            || document.getAsJsonObject().get("subjectid").getAsString().equals(params.get("subjectid"))) {
                        documents.add(document);
                    }
                }
                return documents;
            }
            case "getprogresstest.php": {
                JsonObject progress = student == null || testid == null ? null
                        : student.getAsJsonObject("progress").getAsJsonObject(testid);
                JsonObject reply = result(progress == null ? "No progress for this test" : "success");
                if (progress != null) {
                    reply.add("testcount", progress.get("testcount"));
                    reply.add("state", progress.get("state"));
                }
                return reply;
            }
            case "deletetestdata.php":
                return student == null || testid == null ? result("Student not found") : erase(student, testid);
            default:
                return null;
        }
    }

    /** The student's scheduled tests, with the student's attempts and what was missed as of today. */
    private JsonArray schedule(JsonObject student) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonArray rows = new JsonArray();
        for (JsonElement element : student.getAsJsonArray("schedule")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            String id = row.get("id").getAsString();
            JsonObject progress = student.getAsJsonObject("progress").getAsJsonObject(id);
            String state = progress == null ? "" : progress.get("state").getAsString();
            String enddate = row.get("enddate").getAsString();
            row.addProperty("testcount", progress == null ? "0" : progress.get("testcount").getAsString());
            row.addProperty("compeletetestid", state.equals("complete") ? id : "");
            row.addProperty("incompeletetestid", state.equals("incomplete") ? id : "");
            row.addProperty("missedtest", progress == null && !enddate.startsWith("0000")
                    && enddate.compareTo(today) < 0 ? id : "");
            rows.add(row);
        }
        return rows;
    }

    /** Erases the student's attempts at the test and its results. */
    private JsonObject erase(JsonObject student, String testid) {
        boolean erased = student.getAsJsonObject("progress").remove(testid) != null;
        for (Iterator<JsonElement> it = student.getAsJsonArray("results").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("testid").getAsString().equals(testid)) {
                it.remove();
                erased = true;
            }
        }
        return result(erased ? "success" : "No past data for this test");
    }

    private static JsonObject result(String result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        return reply;
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return params;
    }
}
