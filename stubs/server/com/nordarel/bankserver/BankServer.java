/*
 * Serves the app's calls over HTTP on a free loopback port, answering each from a table of routes
 * keyed by method and path. on() fills that table with the path given without its leading slash,
 * so on("GET", "a/b", r) answers GET /a/b; the constructor hands the server to each route group's
 * register method, and handlers reach the shared state through bank(). start() publishes the
 * server's URL in the SERVER_PROPERTY system property and stop() clears it. serve() reads each
 * exchange into a Request, with query and form fields merged into params and a JSON body parsed
 * into json, runs the matching route, and turns an unknown path into a 404 and any runtime
 * exception into a 500, both with the failure body from Reply.error. Reply builds every answer:
 * Gson-encoded JSON, a one-colour PNG, a one-page PDF written out by hand, and the success,
 * failure and OAuth error envelopes.
 */
package com.nordarel.bankserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the bank's API server, which can't be had here: a small HTTP server on this
 * machine that answers the app's NetworkService calls from the state it keeps in {@link Bank}.
 * Each area of the API registers its routes here.
 */
public class BankServer {

    /** The system property that points the app's NetworkUtil at a server (as in NetworkUtil). */
    public static final String SERVER_PROPERTY = "nordarel.server.url";

    public interface Route {
        Reply handle(Request request);
    }

    private static final Gson GSON = new Gson();

    private final Bank bank = new Bank();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    public BankServer() {
        CoreRoutes.register(this);
        PaymentKitRoutes.register(this);
        HomeRoutes.register(this);
        TopUpRoutes.register(this);
        InternetTvRoutes.register(this);
        InsuranceRideRoutes.register(this);
        TravelRoutes.register(this);
        SettingsRoutes.register(this);
    }

    public Bank bank() {
        return bank;
    }

    public void on(String method, String path, Route route) {
        routes.put(method + " /" + path, route);
    }

    /** Starts on a free port of 127.0.0.1 and points the app at it. */
    public BankServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty(SERVER_PROPERTY, url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(SERVER_PROPERTY);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.read(exchange);
            Route route = routes.get(request.method + " " + request.path);
            reply = route == null ? Reply.status(404, Reply.error("Not found: " + request.path)) : route.handle(request);
        } catch (RuntimeException e) {
            reply = Reply.status(500, Reply.error(String.valueOf(e)));
        }
        byte[] body = reply.body == null ? new byte[0] : reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** One call as the app made it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> params = new HashMap<>();
        public JsonElement json;
        public final String rawBody;

        private Request(String method, String path, String rawBody) {
            this.method = method;
            this.path = path;
            this.rawBody = rawBody;
        }

        static Request read(HttpExchange exchange) throws IOException {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), body);
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            decode(exchange.getRequestURI().getRawQuery(), request.params);
            String type = request.headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                decode(body, request.params);
            } else if (type.startsWith("application/json") && !body.isEmpty()) {
                request.json = JsonParser.parseString(body);
            }
            return request;
        }

        private static void decode(String query, Map<String, String> into) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
    }

    /** The answer to one call. */
    public static class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        private Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Reply json(Object body) {
            return status(200, body);
        }

        public static Reply status(int status, Object body) {
            return new Reply(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
        }

        public static Reply bytes(byte[] body, String contentType) {
            return new Reply(200, body, contentType);
        }

        /** A plain PNG picture of one colour. */
        public static Reply png(int rgb, int width, int height) {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(rgb));
            graphics.fillRect(0, 0, width, height);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return bytes(out.toByteArray(), "image/png");
        }

        /** A one-page PDF with the lines, one under another. */
        public static Reply pdf(String... lines) {
            StringBuilder text = new StringBuilder("BT /F1 12 Tf 40 800 Td 16 TL");
            for (String line : lines) {
                text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
            }
            text.append(" ET");
            String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                    "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                    "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream",
                    "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            int[] offsets = new int[objects.length];
            for (int i = 0; i < objects.length; i++) {
                offsets[i] = pdf.length();
                pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
            }
            int xref = pdf.length();
            pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
            for (int offset : offsets) {
                pdf.append(String.format("%010d 00000 n \n", offset));
            }
            pdf.append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
            return bytes(pdf.toString().getBytes(StandardCharsets.ISO_8859_1), "application/pdf");
        }

        /** The app's usual envelope: code, status, message and the details. */
        public static Reply ok(String message, Object details) {
            Map<String, Object> body = new HashMap<>();
            body.put("code", "0");
            body.put("status", "success");
            body.put("message", message);
            body.put("details", details);
            return json(body);
        }

        /** A refused call: the ErrorResponse body that the app shows. */
        public static Reply fail(String message) {
            return status(400, error(message));
        }

        static Map<String, Object> error(String message) {
            Map<String, Object> body = new HashMap<>();
            body.put("code", "E001");
            body.put("status", "failure");
            body.put("message", message);
            return body;
        }

        /** An OAuth error body: the app takes it as an ended session. */
        public static Reply unauthorized(String error, String description) {
            Map<String, Object> body = new HashMap<>();
            body.put("error", error);
            body.put("error_description", description);
            return status(401, body);
        }
    }
}
