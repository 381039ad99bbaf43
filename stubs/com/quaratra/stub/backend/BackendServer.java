// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that reads the app's encrypted
// requests and answers them from Backend's in-memory data (seed.json). Transport side: decryption,
// form/multipart reading, images, web pages.
package com.quaratra.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    /** The app's backend setting (HostInterceptor.SETTING). */
    public static final String SETTING = "bless.backend";

    private static HttpServer server;
    private static String baseUrl;
    private static volatile Backend backend;

    /**
     * Starts the server once (later calls return the same address), on a free port of 127.0.0.1,
     * and points the app at it: System property bless.backend = the returned base URL.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            backend = new Backend(baseUrl, loadSeed());
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.out.println("[backend] stand-in listening on " + baseUrl);
        }
        System.setProperty(SETTING, baseUrl);
        return baseUrl;
    }

    /** Back to the seed data: tests call this first so that they don't see each other's changes. */
    public static synchronized void reset() {
        backend = new Backend(start(), loadSeed());
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** The in-memory data (tables of seed.json as changed by the requests), for test code. */
    public static JsonObject data() {
        return backend.db;
    }

    /** The orders; test code may mark one paid ("paid": true). No request can. */
    public static JsonArray orders() {
        return backend.db.getAsJsonArray("orders");
    }

    /** The SMS code last sent to the phone, or null. */
    public static String smsCode(String phone) {
        return backend.smsCodes.get(phone);
    }

    private static JsonObject loadSeed() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path (stubs/ as a resource folder)");
            }
            return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path, form(ex.getRequestURI().getRawQuery()));
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new LinkedHashMap<>();
            byte[] file = null;
            if (type != null && type.startsWith("multipart/")) {
                file = part(body, type.substring(type.indexOf("boundary=") + 9), "imgFile");
            } else {
                params = decode(form(new String(body, StandardCharsets.UTF_8)));
            }
            Map<String, String> logged = new LinkedHashMap<>(params);
            logged.remove("userPass");
            System.out.println("[backend] POST " + path + " " + logged + (file != null ? " file " + file.length + " bytes" : ""));
            String reply = backend.answer(path, params, file);
            send(ex, reply == null ? 404 : 200, "application/json;charset=utf-8",
                    (reply == null ? "{\"code\":\"404\",\"msg\":\"no such address\"}" : reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", "{\"code\":\"500\",\"msg\":\"server error\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Images (a shop's collection code as the QR code of "shopId=...", others solid-colour PNGs),
     * uploaded files, and a plain HTML page for any other address.
     */
    private static void serveGet(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        if (path.startsWith("/img/")) {
            boolean shopCode = path.matches("/img/qr_shop\\d+\\.png");
            send(ex, 200, "image/png", shopCode ? qrPng("shopId=" + path.replaceAll("\\D", "")) : png(path.hashCode()));
            return;
        }
        if (path.startsWith("/upload/")) {
            byte[] file = backend.uploads.get(path.substring(8));
            if (file == null) {
                send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "image/jpeg", file);
            }
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body>"
                + backend.page(path, query) + "</body></html>";
        send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Form text k=v&k=v (URL-encoded) into a map. */
    static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /**
     * The parameters of a request: "key" is the AES key string RSA-encrypted with the app's public
     * key, "data" the parameter text AES-encrypted under it, either a JSON object (Retrofit calls)
     * or form text (the others). No key and data: no parameters.
     */
    static Map<String, String> decode(Map<String, String> fields) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        if (fields.get("key") == null || fields.get("data") == null) {
            return params;
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(BackendKey.PRIVATE_KEY))));
        byte[] aesKey = Arrays.copyOf(rsa.doFinal(Base64.getMimeDecoder().decode(fields.get("key"))), 16);
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        String text = new String(aes.doFinal(Base64.getMimeDecoder().decode(fields.get("data"))), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            for (String k : json.keySet()) {
                params.put(k, json.get(k).isJsonNull() ? null : json.get(k).getAsString());
            }
            return params;
        }
        return form(text);
    }

    /** The content of the multipart part with the given name, or null. */
    static byte[] part(byte[] body, String boundary, String name) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A 32x32 PNG of one colour (taken from seed). */
    public static byte[] png(int seed) throws IOException {
        byte[] rgb = {(byte) (0x40 + (seed & 0x7f)), (byte) (0x40 + ((seed >> 8) & 0x7f)), (byte) (0x40 + ((seed >> 16) & 0x7f))};
        return png(32, (x, y) -> rgb);
    }

    /** A QR code of the text, black on white, 240x240 with its quiet zone. */
    public static byte[] qrPng(String text) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            byte[] black = {0, 0, 0}, white = {(byte) 255, (byte) 255, (byte) 255};
            return png(240, (x, y) -> matrix.get(x, y) ? black : white);
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    /** A square PNG whose pixel colours (r, g, b) the function gives. */
    private static byte[] png(int size, BiFunction<Integer, Integer, byte[]> pixel) throws IOException {
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                System.arraycopy(pixel.apply(x, y), 0, raw, y * (1 + size * 3) + 1 + x * 3, 3);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        byte[] idat = Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
