// The HTTP/1.0 serving the device stand-ins share (CameraStandIn, OscCameraStandIn): an accept loop on a
// ServerSocket of this machine, each connection on its own daemon thread, read as one request (request line,
// Content-Length header and body) and closed once the stand-in has written its answer.
package standin;

import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class StandInHttp {

    /** What a stand-in answers to one request, written to out. */
    public interface Handler {
        void handle(Request request, OutputStream out) throws IOException, JSONException;
    }

    /** One request: its method, its path and as much of its body as arrived. */
    public static final class Request {
        public final String method;
        public final String path;
        public final byte[] body;
        public final int read;

        Request(String method, String path, byte[] body, int read) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.read = read;
        }

        /** The body as UTF-8 text (what arrived of it). */
        public String text() {
            return new String(body, 0, read, StandardCharsets.UTF_8);
        }
    }

    private StandInHttp() {
    }

    /**
     * Accepts connections on serverSocket (on a daemon thread of the given name) until it is closed; each
     * request goes to handler on a daemon thread named workerName.
     */
    public static void serve(ServerSocket serverSocket, String name, String workerName, Handler handler) {
        Thread thread = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread worker = new Thread(() -> handle(socket, handler), workerName);
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
    }

    private static void handle(Socket socket, Handler handler) {
        try (Socket s = socket) {
            Request request = read(s.getInputStream());
            if (request != null) {
                handler.handle(request, s.getOutputStream());
            }
        } catch (IOException | JSONException ignored) {
        }
    }

    private static Request read(InputStream in) throws IOException {
        String requestLine = readLine(in);
        if (requestLine == null) {
            return null;
        }
        int contentLength = 0;
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                contentLength = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        byte[] body = new byte[contentLength];
        int read = 0;
        while (read < contentLength) {
            int n = in.read(body, read, contentLength - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        String[] parts = requestLine.split(" ");
        return new Request(parts[0], parts.length > 1 ? parts[1] : "/", body, read);
    }

    /** The status line and headers of an answer of this type and length. */
    public static void writeHead(OutputStream out, int status, String type, long length) throws IOException {
        String head = "HTTP/1.0 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return c < 0 && sb.length() == 0 ? null : sb.toString();
    }
}
