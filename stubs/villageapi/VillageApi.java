package villageapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the village web API (app.example, citizen-portal.example), which cannot be had here.
 * An in-memory HTTP server on 127.0.0.1: the letter formats come from stubs/formats.tsv, the requests
 * posted by the app are stored, and every list and count is computed from them. start() also routes
 * https://*.example URLs of this JVM to it.
 */
public class VillageApi {
    static final String PORT = "villageapi.port";

    final HttpServer server;
    final Map<String, String[]> formats = new LinkedHashMap<>();
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    /** Every call as "METHOD URI BODY". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static VillageApi start() throws IOException {
        VillageApi api = new VillageApi();
        System.setProperty(PORT, String.valueOf(api.server.getAddress().getPort()));
        if (System.getProperty("villageapi.routed") == null) {
            // once per JVM; the port is read at every connection, so a later server takes over
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (!u.getHost().endsWith(".example")) throw new IOException("no network here: " + u);
                    return new URL("http://127.0.0.1:" + System.getProperty(PORT) + u.getFile()).openConnection();
                }
            });
            System.setProperty("villageapi.routed", "yes");
        }
        return api;
    }

    VillageApi() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/formats.tsv"))) {
            String[] f = line.split("\t");
            formats.put(f[0], f);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        JSONObject out;
        try {
            out = answer(ex);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = (out == null ? "{}" : out.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(out == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private synchronized JSONObject answer(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        calls.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body);
        JSONObject out = new JSONObject();
        if (path.equals("/log_surat/cmd_select_format")) {
            JSONArray data = new JSONArray();
            for (String[] f : formats.values()) {
                int all = 0, status0 = 0;
                for (Map<String, String> r : requests) {
                    if (!r.get("id_format_surat").equals(f[0])) continue;
                    all++;
                    if (r.get("status").equals("0")) status0++;
                }
                data.put(new JSONObject().put("id", f[0]).put("kode_surat", f[1]).put("nama", f[2]).put("lampiran", f[3])
                        .put("count_log", all).put("count_log_0", status0).put("count_log_1", all - status0).put("url_surat", f[4]));
            }
            return out.put("data", data);
        }
        if (path.equals("/log_surat/cmd_select_id_log")) {
            JSONArray data = new JSONArray();
            for (Map<String, String> r : requests) {
                if (r.get("id_format_surat").equals(query.get("id_format_surat"))) data.put(new JSONObject(r));
            }
            return out.put("data", data);
        }
        if (!path.equals("/surat/insert_log_android") || !ex.getRequestMethod().equals("POST")) return null;
        Map<String, String> p = form(body);
        String format = p.get("IdFormatSurat"), keperluan = p.get("keperluan");
        if (!formats.containsKey(format)) return out.put("success", 0).put("message", "Format surat tidak dikenal");
        if (keperluan == null || keperluan.trim().isEmpty()) return out.put("success", 0).put("message", "Keperluan harus diisi");
        Map<String, String> r = new LinkedHashMap<>();
        r.put("id", String.valueOf(requests.size() + 1));
        r.put("id_format_surat", format);
        r.put("kode_desa", p.get("kode_desa"));
        r.put("nik", p.get("nik"));
        r.put("id_user", p.get("id"));
        r.put("keperluan", keperluan);
        r.put("keterangan", p.getOrDefault("keterangan", ""));
        r.put("pengambilan", query.get("pengambilan"));
        r.put("status", "0");
        requests.add(r);
        return out.put("success", 1).put("message", "Pengajuan surat " + formats.get(format)[2] + " terkirim, nomor " + r.get("id"));
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
