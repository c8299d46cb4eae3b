package com.solrino.stubs;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own servers, which can't be had: a JDK HTTP server on 127.0.0.1 that answers
 * each request path with the answer a caller set, else with the JSON file of that path under
 * stubs/backend/data (/api/package -> data/api/package.json), else 404 with a JSON error.
 * It records every request for the caller to read. pointAppAt() points the app's settings at it.
 */
public class Backend {

    /** One request as the app sent it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        /** Fields of a urlencoded or multipart form body (text parts only). */
        public final Map<String, String> form;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> form, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + query + " " + form;
        }
    }

    private final File data;
    private final Map<String, LinkedList<String>> answers = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private HttpServer server;

    public Backend() {
        this(new File("stubs/backend/data"));
    }

    public Backend(File data) {
        this.data = data;
    }

    /** Starts on a free port of 127.0.0.1. */
    public Backend start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Sets what path answers. With several answers, each call takes the next one and the last one
     * stays for the calls after it.
     */
    public synchronized void answer(String path, String... json) {
        answers.put(path, new LinkedList<>(Arrays.asList(json)));
    }

    /** What the app sent so far, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to path, or null. */
    public synchronized Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /**
     * Points the app's hosts at this backend through its settings: the test-mode preferences
     * "config_debugint" (goodcar's hosts, which URLConfig.init() reads again when the running
     * application is goodcar's, and the buyer module's debug hosts), the update checks' addresses
     * and the photo upload address. The app's classes are reached by name, as a part may still be
     * out of the build.
     */
    public void pointAppAt(Context context) {
        String url = url();
        android.content.SharedPreferences.Editor editor =
                context.getSharedPreferences("config_debugint", Context.MODE_PRIVATE).edit();
        editor.putInt("config_debugint", 2);
        for (String key : new String[]{"url_root", "dealerapi", "url_finance", "new_jinrong", "share_url",
                "cheshangdai", "url_jinrong_xp", "h5payhost"}) {
            editor.putString(key, url);
        }
        editor.putString("buyer_url_root", url + "/").putString("buyer_url_union_pay", url + "/")
                .putString("buyer_h5_url_root", url + "/HtmlPage/apllo/")
                .putString("buyer_h5_ds_url", url + "/Order/DeliverySchedule.aspx?orderid=#");
        editor.commit();
        setStatic("com.selvovel.updatelib.UpdateBuilder", "mUpdatePathReleaseUrl", url + "/api/package");
        setStatic("com.selvovel.updatelib.UpdateBuilder", "mUpdatePathDebugUrl", url + "/api/package");
        setStatic("com.solrino.base.BaseConfig", "UpdatePath", url + "/api/package");
        setStatic("com.solrino.base.BaseConfig", "UpdatePathDebug", url + "/api/package");
        setStatic("com.solrino.base.BaseConfig", "ImageUploadPath", url + "/upload.php");
        try {
            if (Class.forName("com.solrino.goodcar.application.GoodCarApplication")
                    .isInstance(context.getApplicationContext())) {
                Class.forName("com.solrino.goodcar.config.URLConfig").getMethod("init").invoke(null);
            }
        } catch (ClassNotFoundException e) {
            // goodcar's settings are not in the build
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(String className, String field, String value) {
        try {
            Field f = Class.forName(className).getField(field);
            f.set(null, value);
        } catch (ClassNotFoundException e) {
            // that part is not in the build
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        // a path that starts with "//" parses as an authority: keep it as the path the app sent
        String path = uri.getRawAuthority() == null ? uri.getPath() : "//" + uri.getRawAuthority() + uri.getPath();
        byte[] raw = readAll(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new LinkedHashMap<>();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form = parse(body);
        } else if (type != null && type.startsWith("multipart/")) {
            form = parts(body, type.substring(type.indexOf("boundary=") + 9));
        }
        String answer;
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), path,
                    parse(exchange.getRequestURI().getRawQuery()), form, body));
            LinkedList<String> set = answers.get(path);
            answer = set == null ? null : set.size() > 1 ? set.removeFirst() : set.getFirst();
        }
        int status = 200;
        if (answer == null) {
            File file = new File(data, (path.endsWith("/") ? path.substring(0, path.length() - 1) : path) + ".json");
            if (file.isFile()) {
                answer = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } else {
                status = 404;
                answer = "{\"code\":404,\"message\":\"no answer for " + path + "\"}";
            }
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static Map<String, String> parts(String body, String boundary) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : body.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head || part.substring(0, head).contains("filename=")) {
                continue;
            }
            String value = part.substring(head + 4);
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
