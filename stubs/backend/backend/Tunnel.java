// Part of the backend stand-in: its https proxy. A CONNECT for any host is piped to the stand-in's own TLS
// listener, whose certificate (stubs/backend/backend.p12) names the app's https hosts.
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

class Tunnel {
    private final ServerSocket socket;
    private final int target;

    Tunnel(int target) throws IOException {
        this.target = target;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Socket client = socket.accept();
                    daemon(() -> serve(client));
                }
            } catch (IOException closed) {
                // stopped
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() throws IOException {
        socket.close();
    }

    private void serve(Socket client) {
        try (Socket c = client; Socket s = new Socket(InetAddress.getLoopbackAddress(), target)) {
            InputStream in = c.getInputStream();
            int last = 0, b;
            while ((b = in.read()) != -1 && (last = last << 8 | b) != 0x0d0a0d0a) {
                // the CONNECT request's head
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> copy(in, s));
            copy(s.getInputStream(), c);
        } catch (IOException e) {
            // either side closed
        }
    }

    private static void copy(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            in.transferTo(out);
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "backend-tunnel");
        t.setDaemon(true);
        t.start();
    }
}
