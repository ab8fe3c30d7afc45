// Small working replacement of the Google Drive server (a server that can't be had here) for the
// app's backup. It answers the resumable upload that the Drive library sends for
// files().create(metadata, media).execute(): the metadata request, then the content, which it
// stores under the file's name in a folder, answering with the new file's id.
// Start it with: mvn -q compile exec:java -Dexec.mainClass=drive.DriveSunucusu -Dexec.args="PORT FOLDER"
// and set the app's "DriveAdresi" setting to http://127.0.0.1:PORT/ (see the README).
package drive;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public class DriveSunucusu {

    private final HttpServer mServer;
    private final File mKlasor;
    private final Map<String, Yukleme> mYuklemeler = new ConcurrentHashMap<>();
    private final AtomicInteger mSonId = new AtomicInteger();

    /** An upload in progress: the file's metadata and the bytes received so far. */
    private static class Yukleme {
        final JsonObject metadata;
        final ByteArrayOutputStream icerik = new ByteArrayOutputStream();

        Yukleme(JsonObject metadata) {
            this.metadata = metadata;
        }
    }

    /** Port 0 takes a free port; getPort tells which. */
    public DriveSunucusu(int port, File klasor) throws IOException {
        mKlasor = klasor;
        klasor.mkdirs();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/upload/drive/v3/files", this::yukle);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void yukle(HttpExchange exchange) throws IOException {
        // The library gzips the metadata request.
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding")))
            in = new GZIPInputStream(in);
        byte[] govde = in.readAllBytes();
        String query = exchange.getRequestURI().getQuery();
        String uploadId = query != null && query.contains("upload_id=") ? query.substring(query.indexOf("upload_id=") + 10) : null;
        if (uploadId == null) {
            // The metadata request: the answer's Location is where the content is to be sent.
            String id = String.valueOf(mSonId.incrementAndGet());
            mYuklemeler.put(id, new Yukleme(JsonParser.parseString(new String(govde, StandardCharsets.UTF_8)).getAsJsonObject()));
            exchange.getResponseHeaders().set("Location", "http://" + exchange.getRequestHeaders().getFirst("Host")
                    + exchange.getRequestURI().getPath() + "?uploadType=resumable&upload_id=" + id);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        Yukleme yukleme = mYuklemeler.get(uploadId);
        if (yukleme == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        yukleme.icerik.write(govde);
        // Content-Range is "bytes first-last/total"; the upload is whole once total bytes came.
        String aralik = exchange.getRequestHeaders().getFirst("Content-Range");
        String toplam = aralik == null ? "*" : aralik.substring(aralik.indexOf('/') + 1);
        if (toplam.equals("*") || Long.parseLong(toplam) > yukleme.icerik.size()) {
            if (yukleme.icerik.size() > 0)
                exchange.getResponseHeaders().set("Range", "bytes=0-" + (yukleme.icerik.size() - 1));
            exchange.sendResponseHeaders(308, -1);
            exchange.close();
            return;
        }
        String ad = new File(yukleme.metadata.get("name").getAsString()).getName();
        try (OutputStream out = new FileOutputStream(new File(mKlasor, ad))) {
            yukleme.icerik.writeTo(out);
        }
        mYuklemeler.remove(uploadId);
        yukleme.metadata.addProperty("id", uploadId);
        byte[] cevap = yukleme.metadata.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, cevap.length);
        exchange.getResponseBody().write(cevap);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        DriveSunucusu sunucu = new DriveSunucusu(Integer.parseInt(args[0]), new File(args[1]));
        sunucu.start();
        System.out.println("Drive replacement listening on http://127.0.0.1:" + sunucu.getPort() + "/, storing in " + args[1]);
    }
}
