package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the socket push server that net/SocketThread talks to, on a free 127.0.0.1 port that
 * /m.php/common/getsocketserverinfo/ names. Lines end with "\n": the server greets with "1"; the
 * client sends "userrelationid##pwd" (the md5 the login answer holds) and gets "2" when they
 * match a user, "-5" when not. Afterwards the server pushes "from##to##title#body##time" lines,
 * relays the client's "userId##command##target#payload" frames to the target's connection
 * (answer "0" sent, "-2" target offline, "-3" bad frame) and sends "-10" when the user is kicked
 * or signs in elsewhere.
 */
final class PushServer extends Thread {
    private final ServerSocket server;
    private final Map<String, Socket> online = new ConcurrentHashMap<>();

    PushServer() throws IOException {
        super("stub-push");
        server = new ServerSocket(0, 50, Backend.address());
        setDaemon(true);
        start();
    }

    int port() {
        return server.getLocalPort();
    }

    @Override
    public void run() {
        while (true) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "stub-push-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        String me = null;
        try {
            InputStream in = s.getInputStream();
            send(s, "1");
            byte[] buf = new byte[2048];
            int len;
            while ((len = in.read(buf)) > 0) {
                String text = new String(buf, 0, len, StandardCharsets.UTF_8).trim();
                if (me != null) {
                    send(s, relay(me, text));
                } else if ((me = identify(text)) == null) {
                    send(s, "-5");
                } else {
                    Socket old = online.put(me, s);
                    if (old != null) {
                        drop(old);
                    }
                    send(s, "2");
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (me != null) {
                online.remove(me, s);
            }
            try {
                s.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }

    /** The userrelationid of the user that "userrelationid##pwd" names, or null. */
    private static String identify(String text) {
        String[] f = text.split("##");
        synchronized (Db.LOCK) {
            JsonObject u = f.length == 2 ? Db.one("users", "userrelationid", f[0], "pwd", f[1]) : null;
            return u == null ? null : f[0];
        }
    }

    private String relay(String from, String frame) {
        String[] f = frame.split("##", 3);
        if (f.length < 3) {
            return "-3";
        }
        int hash = f[2].indexOf('#');
        if (hash < 0) {
            return "0";
        }
        Socket target = online.get(f[2].substring(0, hash));
        return target != null && send(target, line(from, f[2].substring(0, hash), f[2].substring(hash + 1))) ? "0" : "-2";
    }

    private static String line(String from, String to, String payload) {
        return from + "##" + to + "##" + payload + "##" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Db.now() * 1000));
    }

    boolean push(String userId, String from, String payload) {
        String rel;
        synchronized (Db.LOCK) {
            rel = Db.s(Db.user(userId), "userrelationid");
        }
        Socket s = online.get(rel);
        return s != null && send(s, line(from, rel, payload));
    }

    boolean kick(String userId) {
        String rel;
        synchronized (Db.LOCK) {
            rel = Db.s(Db.user(userId), "userrelationid");
        }
        Socket s = online.remove(rel);
        if (s != null) {
            drop(s);
        }
        return s != null;
    }

    private static void drop(Socket s) {
        send(s, "-10");
        try {
            s.close();
        } catch (IOException e) {
            // closed already
        }
    }

    private static boolean send(Socket s, String line) {
        try {
            synchronized (s) {
                s.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
                s.getOutputStream().flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
