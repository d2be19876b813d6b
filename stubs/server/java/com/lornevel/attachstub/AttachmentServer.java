package com.lornevel.attachstub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.lornevel.neithweb.tools.UploadFile;
import com.lornevel.neithweb.ui.fragment.AjoutProblematiqueFragment;
import com.lornevel.neithweb.ui.fragment.DocumentFragment;
import com.lornevel.neithweb.ui.fragment.PatientFragment;
import com.lornevel.neithweb.ui.fragment.PhotoFragment;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.crypto.SecretKey;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Stand-in for the attachment server (the app's setting PREF_SERVEUR_PJ), not the real product:
 * POST /api/piecejointe/upload takes the multipart parts documentUpload (JSON) and file, stores the
 * file in a folder with an index (index.properties) and answers {"id": n}; GET
 * /api/piecejointe/piecejointetransport/{id} serves a stored file's bytes back. Both ask for a
 * Bearer JWT signed HS256 with one of the secrets the server is given (by default each one the
 * app's clients sign with: UploadFile's, and those written in place in the fragments that upload
 * by themselves, read from their compiled code), subject ws.ambulancier.rest.api, not expired,
 * and answer 401 otherwise.
 *
 * Run: java ... com.lornevel.attachstub.AttachmentServer [port (8090)] [folder (target/attachments)]
 */
public final class AttachmentServer {

    /** The secret the app's attachment client signs its tokens with (UploadFile.PWD). */
    public static final byte[] APP_KEY = UploadFile.Companion.getPWD();
    static final String SUBJECT = "ws.ambulancier.rest.api";
    static final String BASE = "/api/piecejointe";
    private static final String INDEX = "index.properties";

    /** One stored upload as the index holds it. */
    public record Document(long id, String nom, Path file, String documentUpload, String codeBDD, String imei) {
    }

    private final Path folder;
    private final List<SecretKey> keys = new ArrayList<>();
    private final Properties index = new Properties();
    private final HttpServer http;
    private long lastId;

    /** A server that takes the tokens of each of the app's clients. */
    public AttachmentServer(int port, Path folder) throws IOException {
        this(port, folder, appSecrets().toArray(new byte[0][]));
    }

    public AttachmentServer(int port, Path folder, byte[]... secrets) throws IOException {
        this.folder = folder;
        for (byte[] secret : secrets) {
            keys.add(Keys.hmacShaKeyFor(secret));
        }
        Files.createDirectories(folder);
        Path indexFile = folder.resolve(INDEX);
        if (Files.exists(indexFile)) {
            try (Reader in = Files.newBufferedReader(indexFile, StandardCharsets.UTF_8)) {
                index.load(in);
            }
        }
        for (String k : index.stringPropertyNames()) {
            lastId = Math.max(lastId, Long.parseLong(k.substring(0, k.indexOf('.'))));
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext(BASE + "/", this::handle);
    }

    public AttachmentServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Every stored upload, by id. */
    public synchronized List<Document> documents() {
        TreeSet<Long> ids = new TreeSet<>();
        for (String k : index.stringPropertyNames()) {
            ids.add(Long.parseLong(k.substring(0, k.indexOf('.'))));
        }
        List<Document> docs = new ArrayList<>();
        for (long id : ids) {
            docs.add(document(id));
        }
        return docs;
    }

    private Document document(long id) {
        String file = index.getProperty(id + ".fichier");
        return file == null ? null : new Document(id, index.getProperty(id + ".nom"), folder.resolve(file),
                index.getProperty(id + ".documentUpload"), index.getProperty(id + ".codeBDD"),
                index.getProperty(id + ".imei"));
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Claims claims = verify(ex.getRequestHeaders().getFirst("Authorization"));
            if (claims == null) {
                send(ex, 401, "{\"erreur\":\"jeton absent ou invalide\"}");
            } else if (path.equals(BASE + "/upload")) {
                if (!"POST".equals(ex.getRequestMethod())) {
                    send(ex, 405, "{\"erreur\":\"POST attendu\"}");
                } else {
                    upload(ex, claims);
                }
            } else if (path.startsWith(BASE + "/piecejointetransport/") && "GET".equals(ex.getRequestMethod())) {
                download(ex, path.substring((BASE + "/piecejointetransport/").length()));
            } else {
                send(ex, 404, "{\"erreur\":\"inconnu\"}");
            }
        }
    }

    private Claims verify(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        for (SecretKey key : keys) {
            try {
                return Jwts.parser().verifyWith(key).requireSubject(SUBJECT).build()
                        .parseSignedClaims(authorization.substring("Bearer ".length()).trim()).getPayload();
            } catch (JwtException | IllegalArgumentException e) {
                // signed with another secret: the next one
            }
        }
        return null;
    }

    /** UploadFile's secret, then those of the fragments that sign their own uploads. */
    public static List<byte[]> appSecrets() throws IOException {
        List<byte[]> secrets = new ArrayList<>(List.of(APP_KEY));
        secrets.addAll(signingSecrets(AjoutProblematiqueFragment.class, DocumentFragment.class, PhotoFragment.class,
                PatientFragment.class));
        return secrets;
    }

    /**
     * The secrets these classes sign with, read from their compiled code: each string constant
     * that reaches Keys.hmacShaKeyFor, directly, through getBytes() or through a local variable.
     */
    static List<byte[]> signingSecrets(Class<?>... clients) throws IOException {
        List<byte[]> secrets = new ArrayList<>();
        for (Class<?> client : clients) {
            ClassNode code = new ClassNode();
            try (InputStream in = client.getResourceAsStream(client.getSimpleName() + ".class")) {
                new ClassReader(in).accept(code, ClassReader.SKIP_FRAMES);
            }
            for (MethodNode method : code.methods) {
                Map<Integer, String> locals = new HashMap<>();
                String last = null; // the string constant on top of the stack, if any
                for (AbstractInsnNode insn : method.instructions) {
                    if (insn.getOpcode() < 0) {
                        continue; // labels, line numbers
                    }
                    String pushed = null;
                    if (insn instanceof LdcInsnNode ldc && ldc.cst instanceof String text) {
                        pushed = text;
                    } else if (insn instanceof VarInsnNode var && var.getOpcode() == Opcodes.ALOAD) {
                        pushed = locals.get(var.var);
                    } else if (insn instanceof VarInsnNode var && var.getOpcode() == Opcodes.ASTORE) {
                        locals.put(var.var, last);
                    } else if (insn instanceof MethodInsnNode call && call.name.equals("getBytes")) {
                        pushed = last;
                    } else if (insn instanceof MethodInsnNode call && call.name.equals("hmacShaKeyFor") && last != null) {
                        secrets.add(last.getBytes(StandardCharsets.UTF_8));
                    }
                    last = pushed;
                }
            }
        }
        return secrets;
    }

    private void upload(HttpExchange ex, Claims claims) throws IOException {
        String boundary = Multipart.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        Map<String, Multipart.Part> parts;
        JsonObject documentUpload;
        try {
            if (boundary == null) {
                throw new IllegalArgumentException("multipart/form-data attendu");
            }
            parts = Multipart.parse(body, boundary);
            if (!parts.containsKey("documentUpload") || !parts.containsKey("file")) {
                throw new IllegalArgumentException("parties documentUpload et file attendues");
            }
            documentUpload = JsonParser.parseString(parts.get("documentUpload").text()).getAsJsonObject();
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("erreur", String.valueOf(e.getMessage()));
            send(ex, 400, err.toString());
            return;
        }
        Multipart.Part file = parts.get("file");
        long id;
        synchronized (this) {
            id = ++lastId;
            Files.write(folder.resolve(String.valueOf(id)), file.body());
            index.setProperty(id + ".fichier", String.valueOf(id));
            index.setProperty(id + ".nom", file.filename() != null ? file.filename() : String.valueOf(id));
            index.setProperty(id + ".documentUpload", documentUpload.toString());
            index.setProperty(id + ".codeBDD", String.valueOf(claims.get("codeBDD")));
            index.setProperty(id + ".imei", String.valueOf(claims.get("imei")));
            index.setProperty(id + ".date", new Date().toString());
            try (Writer out = Files.newBufferedWriter(folder.resolve(INDEX), StandardCharsets.UTF_8)) {
                index.store(out, "pieces jointes recues");
            }
        }
        send(ex, 200, "{\"id\":" + id + "}");
    }

    private void download(HttpExchange ex, String id) throws IOException {
        Document doc;
        synchronized (this) {
            doc = id.matches("\\d{1,18}") ? document(Long.parseLong(id)) : null;
        }
        if (doc == null || !Files.exists(doc.file())) {
            send(ex, 404, "{\"erreur\":\"piece jointe inconnue\"}");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, Files.size(doc.file()));
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(doc.file(), out);
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path folder = Paths.get(args.length > 1 ? args[1] : "target/attachments");
        AttachmentServer server = new AttachmentServer(port, folder).start();
        System.out.println("attachment stand-in on http://localhost:" + server.port() + BASE + " storing in " + folder.toAbsolutePath());
    }
}
