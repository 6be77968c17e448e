// Stand-in for the app's realtime notification server (wss://, jobs 106-109), which can't be had here:
// a websocket server over TLS on 127.0.0.1 (OkHttp's MockWebServer) that sends each signed-in user the
// events of what others do, as the app's namespace/event/payload JSON.
package com.normevio.stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * A socket opens with ?Authorization={token of POST /notification-realtime/generate-token}; a
 * token the API server never gave is refused (401). Its certificate, for localhost and 127.0.0.1,
 * is signed by a root of its own ({@link #root()}), which the phone must trust.
 */
final class Realtime {

    private static final HeldCertificate ROOT = root(System.getProperty("normevio.realtime.root"));

    /**
     * One root for the whole test run: each Robolectric sandbox loads this class again, but the host
     * trusts the root once (StartApp), so it is kept in a system property and read back.
     */
    private static HeldCertificate root(String pem) {
        if (pem != null) return HeldCertificate.decode(pem);
        HeldCertificate made = new HeldCertificate.Builder()
                .certificateAuthority(0).commonName("Normevio realtime test root").build();
        System.setProperty("normevio.realtime.root", made.certificatePem() + made.privateKeyPkcs8Pem());
        return made;
    }

    private final MockWebServer server = new MockWebServer();
    /** user id -> the sockets open for that user. */
    private final Map<String, List<WebSocket>> sockets = new LinkedHashMap<>();

    /** Listens on 127.0.0.1:port; tokens maps a token to its user id (null when unknown). */
    Realtime(int port, Function<String, String> tokens) throws IOException {
        HeldCertificate leaf = new HeldCertificate.Builder().signedBy(ROOT).commonName("localhost")
                .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(leaf, ROOT.certificate()).build()
                .sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String userId = tokens.apply(request.getRequestUrl().queryParameter("Authorization"));
                if (userId == null) return new MockResponse().setResponseCode(401);
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        synchronized (sockets) {
                            sockets.computeIfAbsent(userId, id -> new ArrayList<>()).add(webSocket);
                        }
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        forget(userId, webSocket);
                        webSocket.close(code, null);
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        forget(userId, webSocket);
                    }
                });
            }
        });
        server.start(InetAddress.getLoopbackAddress(), port);
    }

    /** The root certificate that signs this server's: what a phone trusts for the real server. */
    static X509Certificate root() {
        return ROOT.certificate();
    }

    /** Sends the event to every socket open for the user. */
    void send(String userId, JsonObject event) {
        synchronized (sockets) {
            for (WebSocket socket : sockets.getOrDefault(userId, List.of())) socket.send(event.toString());
        }
    }

    /** The number of sockets open for the user. */
    int openSockets(String userId) {
        synchronized (sockets) {
            return sockets.getOrDefault(userId, List.of()).size();
        }
    }

    /** Ends the user's sockets at once. */
    void drop(String userId) {
        synchronized (sockets) {
            for (WebSocket socket : sockets.getOrDefault(userId, List.of())) socket.close(1001, "going away");
            sockets.remove(userId);
        }
    }

    /** Ends every socket, as the server going down does. */
    void stop() {
        synchronized (sockets) {
            for (List<WebSocket> list : sockets.values()) for (WebSocket socket : list) socket.close(1001, "going away");
            sockets.clear();
        }
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private void forget(String userId, WebSocket webSocket) {
        synchronized (sockets) {
            List<WebSocket> list = sockets.get(userId);
            if (list != null) list.remove(webSocket);
        }
    }
}
