package kioskserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Security;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the kiosk's REST server, which can't be had here: HTTPS on port 443 of this machine,
 * where the test JVM's hosts file sends kiosk-server.example. It holds everything in memory and
 * starts with the booked appointments of stubs/appointments.tsv (passcode, tab, visitor name). Its
 * key pair is the one the build makes with keytool, named by the system property
 * kiosk.test.serverKeystore.
 */
public class KioskServer {

    private static final String ROOT = "/beta/visitorVI/restvisitor/v1/Visitor_management/";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final HttpsServer server;
    /** Visitor name by booked passcode. */
    private final Map<String, String> booked = new HashMap<>();
    /** Visitor id by visit (appointment) id. */
    private final Map<String, String> visitorOfVisit = new HashMap<>();
    /** Each visit's additional visitors, name by mobile number, in the order added. */
    private final Map<String, Map<String, String>> additionalOfVisit = new HashMap<>();
    private int lastId;

    private interface Endpoint {
        /** The reply body for the request's query and form fields, or null for 404. */
        String answer(String method, Map<String, String> fields) throws JSONException;
    }

    public static KioskServer start() throws Exception {
        KioskServer kiosk = new KioskServer();
        kiosk.server.start();
        return kiosk;
    }

    public void stop() {
        server.stop(0);
    }

    private KioskServer() throws Exception {
        for (String line : Files.readAllLines(Paths.get("stubs/appointments.tsv"))) {
            String[] appointment = line.split("\t");
            booked.put(appointment[0], appointment[1]);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("kiosk.test.serverKeystore"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        // Under Robolectric, Conscrypt comes first and the JDK's own TLS then fails to start.
        SSLContext tls = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));

        serve("verification_passcode", (method, fields) -> {
            String name = booked.get(fields.get("passcode"));
            return name == null ? null
                    : new JSONObject().put("passcode", fields.get("passcode")).put("name", name).toString();
        });
        serve("create_visitor", (method, fields) -> {
            String visitorId = String.valueOf(++lastId);
            String appointmentId = String.valueOf(++lastId);
            visitorOfVisit.put(appointmentId, visitorId);
            additionalOfVisit.put(appointmentId, new LinkedHashMap<>());
            return new JSONObject().put("visitor_id", visitorId)
                    .put("visitor_appointment_id", appointmentId).toString();
        });
        serve("additional_user", (method, fields) -> {
            if (method.equals("GET")) {
                Map<String, String> additional = additionalOfVisit.get(fields.get("visitor_appointment_id"));
                if (additional == null) {
                    return null;
                }
                JSONArray rows = new JSONArray();
                for (Map.Entry<String, String> visitor : additional.entrySet()) {
                    rows.put(new JSONObject().put("name", visitor.getValue()).put("mobile_no", visitor.getKey()));
                }
                return rows.toString();
            }
            // A mobile already in the visit keeps its place and takes the new name.
            Map<String, String> additional = additionalOfVisitorsVisit(fields);
            if (additional == null) {
                return null;
            }
            additional.put(fields.get("mobile_number"), fields.get("name"));
            return "";
        });
        serve("additionalUser", (method, fields) -> {
            Map<String, String> additional = additionalOfVisitorsVisit(fields);
            if (additional == null) {
                return null;
            }
            additional.clear();
            return "";
        });
    }

    /** The additional visitors of the form's visit, or null when its visitor has no such visit. */
    private Map<String, String> additionalOfVisitorsVisit(Map<String, String> fields) {
        String appointmentId = fields.get("visitor_appointment_id");
        String visitorId = visitorOfVisit.get(appointmentId);
        return visitorId != null && visitorId.equals(fields.get("visitor_id"))
                ? additionalOfVisit.get(appointmentId) : null;
    }

    private void serve(String path, Endpoint endpoint) {
        server.createContext(ROOT + path, exchange -> {
            Map<String, String> fields = form(exchange.getRequestURI().getRawQuery());
            fields.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String body;
            try {
                body = endpoint.answer(exchange.getRequestMethod(), fields);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /** The fields of a query string or form body. */
    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] field = pair.split("=", 2);
                fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                        field.length < 2 ? "" : URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
