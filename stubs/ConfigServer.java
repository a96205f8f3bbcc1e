/*
 * Stand-in for the two configuration servers that the app names and that can't be reached here:
 * http://config-server.example (the update check) and https://beacons-staging.example (the
 * download). It serves the files of one folder on 127.0.0.1, by request path: port 80 over HTTP,
 * port 443 over HTTPS with the self-signed keystore beside this file (both host names, password
 * changeit). A missing file answers 404. stubs/hosts points both names at 127.0.0.1.
 *
 * Start it from the project's root, as root for the low ports:
 *   java stubs/ConfigServer.java FOLDER [http|https]
 * Both protocols unless one is named. The tests start it as a process of its own: in the test JVM,
 * Robolectric's security provider breaks the JDK's TLS server.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ConfigServer {

    private static final File KEYSTORE = new File(new File(System.getProperty("user.dir"), "stubs"), "config-server.p12");
    private static final char[] PASSWORD = "changeit".toCharArray();

    private static void start(final File folder, boolean https) throws Exception {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", https ? 443 : 80);
        HttpServer server;
        if (https) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEYSTORE)) {
                keyStore.load(in, PASSWORD);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
            keys.init(keyStore, PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            HttpsServer httpsServer = HttpsServer.create(address, 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
            server = httpsServer;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", exchange -> serve(folder, exchange));
        server.start();
    }

    private static void serve(File folder, HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath());
        boolean found = file.isFile();
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", found ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        File folder = new File(args[0]);
        String only = args.length > 1 ? args[1] : "";
        if (!only.equals("https")) start(folder, false);
        if (!only.equals("http")) start(folder, true);
        System.out.println("Serving " + folder.getAbsolutePath() + " on 127.0.0.1 " + (only.isEmpty() ? "http https" : only));
    }
}
