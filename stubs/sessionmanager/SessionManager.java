// Stand-in for the Session Manager server: the WebFlow server the editor applet talks to. It serves
// the HTTP commands of webflow.frontend.WebEditor and the module list of ModuleTree, writes each
// webflow.backend.SMreply on a fresh reply socket, and runs the port server (5500) that module
// controls connect to. Every answer is computed from the request, the module list file and the
// session's state. Start: java -cp target/classes sessionmanager.SessionManager 9080 stubs/modules.txt
package sessionmanager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

public class SessionManager {
    /** The port server's port, the one controls.ConnectIt names. */
    public static final int PORT_SERVER_PORT = 5500;
    /** Tags the module controls put in front of their values; longer ones first where one starts another. */
    static final String[] TAGS = {"SWING_REQ", "SWING_REPLY", "FILENAME", "FILE", "FDIR", "EXEC", "ARGS",
        "GATE", "HOST", "ATTR", "EDIT"};
    static final DateTimeFormatter LS_DATE = DateTimeFormatter.ofPattern("MMM dd HH:mm", Locale.US);

    /** One module of the module list: class, depict class, label, number of ports, viewer name or null. */
    public record ModuleType(String className, String depictClass, String label, int ports, String viewer) {
    }

    /** A port ID as sent in an SMreply: a string and a number. */
    public record PortId(String string, int value) {
        public String toString() {
            return string + "/" + value;
        }
    }

    /** One module instance of a session; its module ID is (shortName, instance). */
    public record Module(String className, String shortName, int instance, List<PortId> ports, String viewer) {
        /** The module's name as webflow.backend.ID.toString gives it, e.g. "GRAM.2". */
        public String id() {
            return shortName + "." + instance;
        }
    }

    /** A connection made by the connect command. */
    public record Connection(Module from, PortId fromPort, Module to, PortId toPort) {
        public String toString() {
            return from.id() + ":" + fromPort + " -> " + to.id() + ":" + toPort;
        }
    }

    /** A framed message received on a module socket, with its tag ("TEXT" when it has none). */
    public record Message(int socketPort, String tag, String value) {
    }

    /** One reply in the layout webflow.backend.SMreply reads. */
    record Reply(int status, String description, String moduleString, int moduleValue, List<PortId> ports,
                 int htmlKey, String viewer) {
        Reply(int status, String description) {
            this(status, description, "", 0, List.of(), 0, "");
        }
    }

    /** A client's session: its modules, connections and runs. */
    public static class Session {
        private final String clientId;
        private int instances;
        private int portIds;
        private final List<Module> modules = new ArrayList<>();
        private final List<Connection> connections = new ArrayList<>();
        private final List<String> runs = new ArrayList<>();
        private boolean ended;

        Session(String clientId) {
            this.clientId = clientId;
        }

        public String clientId() {
            return clientId;
        }

        public synchronized List<Module> modules() {
            return List.copyOf(modules);
        }

        public synchronized List<Connection> connections() {
            return List.copyOf(connections);
        }

        /** The descriptions of the run_modules commands answered with status 1, in order. */
        public synchronized List<String> runs() {
            return List.copyOf(runs);
        }

        public synchronized boolean isEnded() {
            return ended;
        }

        Module find(String string, int value) {
            for (Module m : modules) {
                if (m.shortName().equals(string) && m.instance() == value) {
                    return m;
                }
            }
            return null;
        }
    }

    private final int port;
    private final Path modulesFile;
    private final HttpServer http;
    private final ServerSocket portServer;
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private int clients;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java sessionmanager.SessionManager PORT MODULES_FILE");
            System.exit(2);
        }
        start(Integer.parseInt(args[0]), args[1]);
    }

    /** Starts the HTTP server on port and the port server on 5500, both on the loopback address. */
    public static SessionManager start(int port, String modulesFile) throws IOException {
        return new SessionManager(port, modulesFile);
    }

    private SessionManager(int port, String modulesFile) throws IOException {
        this.port = port;
        this.modulesFile = Paths.get(modulesFile);
        InetAddress lo = InetAddress.getLoopbackAddress();
        portServer = new ServerSocket(PORT_SERVER_PORT, 50, lo);
        http = HttpServer.create(new InetSocketAddress(lo, port), 0);
        http.createContext("/SessionManager", this::handleCommand);
        http.createContext("/modules.txt", this::handleModuleList);
        http.start();
        daemon(this::acceptPortClients);
        System.out.println("SessionManager on http://localhost:" + port + "/SessionManager, module list "
            + modulesFile + ", port server on " + PORT_SERVER_PORT);
    }

    /** Stops the HTTP server and the port server. */
    public void stop() {
        http.stop(0);
        try {
            portServer.close();
        } catch (IOException e) {
            System.out.println("SessionManager: " + e);
        }
    }

    /** All sessions started, in order; ended ones stay listed with isEnded() true. */
    public synchronized List<Session> sessions() {
        return List.copyOf(sessions.values());
    }

    public synchronized Session session(String clientId) {
        return sessions.get(clientId);
    }

    /** Every framed message received on a module socket, in order. */
    public synchronized List<Message> messages() {
        return List.copyOf(messages);
    }

    /** The module list file as read now: module lines under webflow.modules with a port count. */
    public Map<String, ModuleType> readModules() throws IOException {
        Map<String, ModuleType> types = new LinkedHashMap<>();
        for (String line : Files.readAllLines(modulesFile, StandardCharsets.UTF_8)) {
            String[] t = line.trim().split("\\s+");
            if (t.length < 5 || !t[0].startsWith("webflow.modules.")) {
                continue;
            }
            try {
                String viewer = t.length > 5 ? t[5] : null;
                types.putIfAbsent(t[0], new ModuleType(t[0], t[2], t[3], Integer.parseInt(t[4]), viewer));
            } catch (NumberFormatException e) {
                System.out.println("SessionManager: no port count in module line: " + line);
            }
        }
        return types;
    }

    // ---- HTTP ----

    private void handleModuleList(HttpExchange ex) throws IOException {
        System.out.println("SessionManager: GET " + ex.getRequestURI());
        byte[] body;
        try {
            body = Files.readAllBytes(modulesFile);
        } catch (IOException e) {
            send(ex, 404, "text/plain", "cannot read " + modulesFile + ": " + e + "\n");
            return;
        }
        send(ex, 200, "text/plain", body);
    }

    private void handleCommand(HttpExchange ex) throws IOException {
        System.out.println("SessionManager: " + ex.getRequestURI());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String cmd = q.getOrDefault("cmd", "");
        try {
            switch (cmd) {
                case "start_session" -> send(ex, 200, "text/plain", startSession(ex));
                case "refresh" -> send(ex, 200, "text/plain", "OK\n" + readModules().size() + "\n");
                case "get_viewer" -> viewer(ex, q);
                case "end_session" -> send(ex, 200, "text/plain", endSession(q.get("ClientID")));
                case "new_module", "connect", "run_modules", "destroy_modules", "destroy_module" ->
                    send(ex, 200, "text/plain", replyCommand(cmd, q));
                default -> send(ex, 200, "text/plain", "ERROR unknown command '" + cmd + "'\n");
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "ERROR " + e + "\n");
        }
    }

    private synchronized String startSession(HttpExchange ex) {
        String id = "client" + (++clients);
        sessions.put(id, new Session(id));
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "localhost:" + port;
        }
        System.out.println("SessionManager: session " + id + " started");
        return "localhost\n" + PORT_SERVER_PORT + "\nhttp://" + host + "/modules.txt\n" + id + "\n";
    }

    private synchronized Session live(String clientId) {
        Session s = clientId == null ? null : sessions.get(clientId);
        return (s == null || s.isEnded()) ? null : s;
    }

    private String endSession(String clientId) {
        Session s = live(clientId);
        if (s == null) {
            return "ERROR unknown ClientID " + clientId + "\n";
        }
        synchronized (s) {
            s.ended = true;
        }
        System.out.println("SessionManager: session " + clientId + " ended");
        return "OK\n";
    }

    private void viewer(HttpExchange ex, Map<String, String> q) throws IOException {
        Session s = live(q.get("ClientID"));
        String key = q.getOrDefault("viewerID", "");
        Module found = null;
        if (s != null) {
            synchronized (s) {
                for (Module m : s.modules) {
                    if (m.viewer() != null && String.valueOf(m.instance()).equals(key)) {
                        found = m;
                    }
                }
            }
        }
        if (found == null) {
            send(ex, 404, "text/html", "<html><body>No module with html key " + key + " in session "
                + q.get("ClientID") + "</body></html>\n");
            return;
        }
        send(ex, 200, "text/html", "<html><head><title>" + found.viewer() + " " + found.id() + "</title></head>\n"
            + "<body><h1>" + found.viewer() + "</h1>\n<p>Viewer of module " + found.id() + " ("
            + found.className() + "), html key " + key + ", session " + s.clientId() + ".</p></body></html>\n");
    }

    /** Commands answered through a reply socket: the HTTP answer is OK and that socket's port. */
    private String replyCommand(String cmd, Map<String, String> q) throws IOException {
        Session s = live(q.get("ClientID"));
        if (s == null) {
            return "ERROR unknown ClientID " + q.get("ClientID") + "\n";
        }
        Reply r;
        synchronized (s) {
            r = switch (cmd) {
                case "new_module" -> newModule(s, q.getOrDefault("name", ""));
                case "connect" -> connect(s, q);
                case "run_modules" -> runModules(s);
                case "destroy_modules" -> destroyModules(s);
                default -> destroyModule(s, q.get("string"), q.get("value"));
            };
        }
        System.out.println("SessionManager: " + cmd + " for " + s.clientId() + ": status " + r.status() + ", "
            + r.description());
        return "OK\n" + serveReply(r) + "\n";
    }

    private Reply newModule(Session s, String name) throws IOException {
        ModuleType type = readModules().get(name);
        if (type == null) {
            return new Reply(0, "unknown module class " + name);
        }
        String shortName = name.substring(name.lastIndexOf('.') + 1);
        int n = ++s.instances;
        List<PortId> ports = new ArrayList<>();
        for (int i = 0; i < type.ports(); i++) {
            ports.add(new PortId(shortName + "." + n + ".p" + i, ++s.portIds));
        }
        Module m = new Module(name, shortName, n, List.copyOf(ports), type.viewer());
        s.modules.add(m);
        if (m.viewer() != null) {
            return new Reply(2, "created " + m.id() + " with viewer " + m.viewer(), shortName, n, m.ports(), n,
                m.viewer());
        }
        return new Reply(1, "created " + m.id(), shortName, n, m.ports(), 0, "");
    }

    private Reply connect(Session s, Map<String, String> q) {
        PortId fromPort;
        PortId toPort;
        Module from;
        Module to;
        try {
            fromPort = new PortId(q.get("fromStr"), Integer.parseInt(q.get("fromVal")));
            toPort = new PortId(q.get("toStr"), Integer.parseInt(q.get("toVal")));
            from = s.find(q.get("mIDfromStr"), Integer.parseInt(q.get("mIDfromVal")));
            to = s.find(q.get("mIDtoStr"), Integer.parseInt(q.get("mIDtoVal")));
        } catch (NumberFormatException e) {
            return new Reply(0, "connect refused: bad request (" + e.getMessage() + ")");
        }
        if (from == null) {
            return new Reply(0, "connect refused: no module " + q.get("mIDfromStr") + "." + q.get("mIDfromVal")
                + " in this session");
        }
        if (to == null) {
            return new Reply(0, "connect refused: no module " + q.get("mIDtoStr") + "." + q.get("mIDtoVal")
                + " in this session");
        }
        if (!from.ports().contains(fromPort)) {
            return new Reply(0, "connect refused: module " + from.id() + " has no port " + fromPort);
        }
        if (!to.ports().contains(toPort)) {
            return new Reply(0, "connect refused: module " + to.id() + " has no port " + toPort);
        }
        if (fromPort.equals(toPort)) {
            return new Reply(0, "connect refused: port " + fromPort + " cannot be connected to itself");
        }
        for (Connection c : s.connections) {
            if ((c.fromPort().equals(fromPort) && c.toPort().equals(toPort))
                || (c.fromPort().equals(toPort) && c.toPort().equals(fromPort))) {
                return new Reply(0, "connect refused: " + c + " already joined");
            }
        }
        Connection c = new Connection(from, fromPort, to, toPort);
        s.connections.add(c);
        return new Reply(1, "connected " + c);
    }

    private Reply runModules(Session s) {
        if (s.modules.isEmpty()) {
            return new Reply(0, "nothing to run: session " + s.clientId() + " has no modules");
        }
        StringBuilder d = new StringBuilder("running " + s.modules.size() + " modules:");
        for (Module m : s.modules) {
            d.append(' ').append(m.id()).append(" (").append(m.className()).append(')');
        }
        d.append("; ").append(s.connections.size()).append(" connections:");
        for (Connection c : s.connections) {
            d.append(' ').append(c);
        }
        s.runs.add(d.toString());
        return new Reply(1, d.toString());
    }

    private Reply destroyModules(Session s) {
        int n = s.modules.size();
        s.modules.clear();
        s.connections.clear();
        s.instances = 0;
        s.portIds = 0;
        return new Reply(1, "destroyed " + n + " modules");
    }

    private Reply destroyModule(Session s, String string, String value) {
        Module m = null;
        try {
            m = s.find(string, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            // no such module
        }
        if (m == null) {
            return new Reply(0, "no module " + string + "." + value + " in this session");
        }
        s.modules.remove(m);
        int before = s.connections.size();
        Module gone = m;
        s.connections.removeIf(c -> c.from().equals(gone) || c.to().equals(gone));
        return new Reply(1, "destroyed " + m.id() + " and " + (before - s.connections.size()) + " connections");
    }

    /** Opens a listening socket, writes r to the first client that connects, then closes. */
    private int serveReply(Reply r) throws IOException {
        ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ss.setSoTimeout(60000);
        daemon(() -> {
            try (ss; Socket c = ss.accept(); DataOutputStream out = new DataOutputStream(c.getOutputStream())) {
                out.writeInt(r.status());
                out.writeUTF(r.description());
                out.writeUTF(r.moduleString());
                out.writeInt(r.moduleValue());
                out.writeInt(r.ports().size());
                for (PortId p : r.ports()) {
                    out.writeUTF(p.string());
                    out.writeInt(p.value());
                }
                out.writeInt(r.htmlKey());
                out.writeUTF(r.viewer());
                out.flush();
            } catch (IOException e) {
                System.out.println("SessionManager: reply socket " + ss.getLocalPort() + ": " + e);
            }
        });
        return ss.getLocalPort();
    }

    // ---- port server and module sockets ----

    private void acceptPortClients() {
        while (!portServer.isClosed()) {
            try {
                Socket c = portServer.accept();
                daemon(() -> servePortClient(c));
            } catch (IOException e) {
                if (!portServer.isClosed()) {
                    System.out.println("SessionManager: port server: " + e);
                }
            }
        }
    }

    /** A framed GET is answered with the framed port of a fresh module socket; anything else with "0". */
    private void servePortClient(Socket c) {
        try (c) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            DataOutputStream out = new DataOutputStream(c.getOutputStream());
            while (true) {
                String msg = readFrame(in);
                if (msg.equals("GET")) {
                    int p = openModuleSocket();
                    System.out.println("SessionManager: port server: GET -> module socket " + p);
                    writeFrame(out, String.valueOf(p));
                } else {
                    System.out.println("SessionManager: port server: unknown request '" + msg + "'");
                    writeFrame(out, "0");
                }
            }
        } catch (EOFException e) {
            // client done
        } catch (IOException e) {
            System.out.println("SessionManager: port server: " + e);
        }
    }

    private int openModuleSocket() throws IOException {
        ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ss.setSoTimeout(60000);
        daemon(() -> {
            try (ss; Socket c = ss.accept()) {
                serveModule(c, ss.getLocalPort());
            } catch (EOFException e) {
                System.out.println("SessionManager: module socket " + ss.getLocalPort() + " closed");
            } catch (IOException e) {
                System.out.println("SessionManager: module socket " + ss.getLocalPort() + ": " + e);
            }
        });
        return ss.getLocalPort();
    }

    private void serveModule(Socket c, int socketPort) throws IOException {
        DataInputStream in = new DataInputStream(c.getInputStream());
        DataOutputStream out = new DataOutputStream(c.getOutputStream());
        while (true) {
            String msg = readFrame(in);
            String tag = "TEXT";
            for (String t : TAGS) {
                if (msg.startsWith(t)) {
                    tag = t;
                    break;
                }
            }
            String value = tag.equals("TEXT") ? msg : msg.substring(tag.length());
            synchronized (this) {
                messages.add(new Message(socketPort, tag, value));
            }
            System.out.println("SessionManager: module socket " + socketPort + ": " + tag + " " + value);
            if (tag.equals("SWING_REQ")) {
                for (String line : listing(value)) {
                    writeFrame(out, line);
                }
            }
        }
    }

    /**
     * The answer to SWING_REQ: the directory path, a count N, then N lines: "total <blocks>" and one
     * ls -l style line for ".", ".." and each entry of the directory (N = 1 when it cannot be read).
     */
    static List<String> listing(String dir) {
        Path d = Paths.get(dir).toAbsolutePath().normalize();
        List<String> entries = new ArrayList<>();
        long blocks = 0;
        try {
            List<Path> children;
            try (Stream<Path> st = Files.list(d)) {
                children = st.sorted().toList();
            }
            Path parent = d.getParent() == null ? d : d.getParent();
            Map<String, Path> all = new LinkedHashMap<>();
            all.put(".", d);
            all.put("..", parent);
            for (Path p : children) {
                all.put(p.getFileName().toString(), p);
            }
            for (Map.Entry<String, Path> e : all.entrySet()) {
                try {
                    PosixFileAttributes a = Files.readAttributes(e.getValue(), PosixFileAttributes.class,
                        LinkOption.NOFOLLOW_LINKS);
                    entries.add(lsLine(e.getValue(), e.getKey(), a));
                    blocks += (a.size() + 1023) / 1024;
                } catch (IOException ex) {
                    System.out.println("SessionManager: cannot read " + e.getValue() + ": " + ex);
                }
            }
        } catch (IOException | UncheckedIOException e) {
            entries.clear();
            blocks = 0;
        }
        List<String> lines = new ArrayList<>();
        lines.add(d.toString());
        lines.add(String.valueOf(entries.size() + 1));
        lines.add("total " + blocks);
        lines.addAll(entries);
        return lines;
    }

    private static String lsLine(Path p, String name, PosixFileAttributes a) {
        char type = a.isDirectory() ? 'd' : a.isSymbolicLink() ? 'l' : '-';
        Object links;
        try {
            links = Files.getAttribute(p, "unix:nlink", LinkOption.NOFOLLOW_LINKS);
        } catch (IOException | RuntimeException e) {
            links = 1;
        }
        // Always shows the time of day, never the year that ls -l shows for old files.
        String date = LS_DATE.format(a.lastModifiedTime().toInstant().atZone(ZoneId.systemDefault()));
        return type + PosixFilePermissions.toString(a.permissions()) + " " + links + " " + a.owner().getName()
            + " " + a.group().getName() + " " + a.size() + " " + date + " " + name;
    }

    // ---- helpers ----

    /** Reads one frame: a 4-byte big-endian length, then the bytes. */
    static String readFrame(DataInputStream in) throws IOException {
        int n = in.readInt();
        if (n < 0) {
            throw new IOException("invalid length: " + n);
        }
        byte[] b = new byte[n];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    static void writeFrame(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
        out.flush();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }
}
