package com.lornevel.dispatchstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornevel.neithweb.comm.trame.Header;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.MessageProperties;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Plain stand-in of the dispatch server, for tests and local runs. It answers the devices' frames
 * from its own data file (stubs/server/data.json: crew, vehicles, missions, contacts, reference
 * lists) as PROTOCOL.md lists, pushes frames to a device on demand and records every frame it
 * receives.
 * Link (the broker of scripts/broker.sh): the devices' MQTT publishes reach it through a queue
 * bound to amq.topic with key "#"; it answers over AMQP to the default exchange with the routing
 * key "mqtt-subscription-mobile_[imei]qos1", the durable queue of the device's MQTT session.
 * Frames are the app's JSON {"header":{id, imei, louxor, typeTrame}, "data":{...}}, with the app's
 * own Header class and the app's JSON field names.
 * Run alone: mvn -q -o test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.lornevel.dispatchstub.DispatchStub [-Dexec.args="data.json host port user password"]
 */
public class DispatchStub implements AutoCloseable {

    private static final Gson GSON = new Gson();

    private final JsonObject data;
    private final Connection connection;
    private final Channel channel;
    private final List<JsonObject> received = new ArrayList<>();
    private final Map<String, String> louxors = new ConcurrentHashMap<>();
    private final Set<String> deviceQueues = new HashSet<>();
    /** Ids the server gives to what a device creates (messages, appointments, vehicle checks). */
    private final AtomicLong nextId = new AtomicLong(800000);

    public DispatchStub(Path dataFile, String host, int port, String user, String password) throws IOException, TimeoutException {
        this(dataFile, host, port, user, password, "#");
    }

    /** devices: the amq.topic binding key of the publishes to answer, e.g. "mobile.IMEI.#" for one device. */
    public DispatchStub(Path dataFile, String host, int port, String user, String password, String devices) throws IOException, TimeoutException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(host);
        factory.setPort(port);
        factory.setUsername(user);
        factory.setPassword(password);
        connection = factory.newConnection("dispatch-stub");
        channel = connection.createChannel();
        String queue = channel.queueDeclare().getQueue();
        channel.queueBind(queue, "amq.topic", devices);
        channel.basicConsume(queue, true, (tag, delivery) -> {
            try {
                onFrame(new String(delivery.getBody(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                System.out.println("dispatch-stub: frame not handled: " + e);
            }
        }, tag -> { });
    }

    // ---- what the tests use ----

    /** Sends a frame to a device, as the dispatcher does (mission_new, message_appli, contre_ordre, pause_new_pda...). */
    public void push(String imei, String typeTrame, JsonObject content) throws IOException {
        send(imei, String.valueOf(System.currentTimeMillis()), typeTrame, content);
    }

    /** The content of a mission_new / mission_suivante frame for the data file's mission at this index. */
    public JsonObject missionNew(int index) {
        JsonObject content = new JsonObject();
        content.add("missionMobile", data.getAsJsonArray("missions").get(index).deepCopy());
        content.addProperty("idRegulateur", 1);
        content.addProperty("updateFromCommentaire", false);
        return content;
    }

    /** Every frame received so far, oldest first. */
    public List<JsonObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The first received frame of this type, waiting for it at most timeoutMs; null if none came. */
    public JsonObject awaitFrame(String typeTrame, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (true) {
                for (JsonObject frame : received) {
                    if (typeTrame.equals(frame.getAsJsonObject("header").get("typeTrame").getAsString())) {
                        return frame;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    @Override
    public void close() throws IOException {
        connection.close();
    }

    // ---- answers ----

    private void onFrame(String json) throws IOException {
        JsonObject frame = JsonParser.parseString(json).getAsJsonObject();
        synchronized (received) {
            received.add(frame);
            received.notifyAll();
        }
        JsonObject header = frame.getAsJsonObject("header");
        JsonObject request = frame.has("data") && frame.get("data").isJsonObject() ? frame.getAsJsonObject("data") : new JsonObject();
        String type = header.get("typeTrame").getAsString();
        String imei = header.get("imei").getAsString();
        String id = header.get("id").getAsString();
        if (header.has("louxor") && !header.get("louxor").isJsonNull()) {
            louxors.put(imei, header.get("louxor").getAsString());
        }
        System.out.println("dispatch-stub <- " + imei + " " + type);

        JsonObject answer = success();
        switch (type) {
            case "ping":
                send(imei, id, type, new JsonObject());
                break;
            case "connexion":
                answer.addProperty("msg", "");
                answer.add("parametrages", data.get("parametrages"));
                answer.addProperty("token", "token-" + imei);
                send(imei, id, type, answer);
                break;
            case "init":
                answer.add("raisons", data.get("raisons"));
                answer.add("exigences", data.get("exigences"));
                answer.add("ambulanciers", data.get("crew"));
                answer.add("vehicules", data.get("vehicles"));
                answer.add("chauffeurDefaut", find("crew", data.get("chauffeurDefaut").getAsString()));
                answer.add("vehiculeDefaut", find("vehicles", data.get("vehiculeDefaut").getAsString()));
                send(imei, id, type, answer);
                break;
            case "prise_service":
                send(imei, id, type, priseService(request));
                break;
            case "fin_service":
                answer.addProperty("msg", "Fin de service enregistrée");
                send(imei, id, type, answer);
                break;
            case "position_GPS_prise_service":
            case "position_GPS_fin_service":
                answer.add("connexionNotPds", request.get("connexionNotPds"));
                answer.add("demandeInMissionFragment", request.get("demandeInMissionFragment"));
                send(imei, id, type, answer);
                break;
            case "listecontact":
                JsonObject contacts = data.getAsJsonObject("contacts").deepCopy();
                contacts.add("utilisateurs", data.get("crew"));
                send(imei, id, type, contacts);
                break;
            case "get_messages":
                for (JsonElement message : data.getAsJsonArray("messages")) {
                    JsonObject old = message.getAsJsonObject().deepCopy();
                    old.addProperty("ancien", true);
                    push(imei, "message_appli", old);
                }
                break;
            case "get_missions":
                answer.add("missionsMobile", data.get("missions"));
                send(imei, id, type, answer);
                break;
            case "get_pieces_manquantes":
                answer.add("piecesManquantes", new JsonArray());
                send(imei, id, type, answer);
                break;
            case "pieces_manquantes_ok":
                answer.add("piecesManquantes", request.has("piecesObtenues") ? request.get("piecesObtenues") : new JsonArray());
                send(imei, id, type, answer);
                break;
            case "pbmatique_liste_base":
                answer.add("listeProblemes", data.get("problemes"));
                answer.add("listeProblematiques", new JsonArray());
                send(imei, id, type, answer);
                break;
            case "pbmatique_liste_salarie":
                answer.add("listeProblematiques", new JsonArray());
                send(imei, id, type, answer);
                break;
            case "raison_liste_base":
                answer.add("raisonTransportMobiles", data.get("raisons"));
                send(imei, id, type, answer);
                break;
            case "liste_sous_type_prestation":
                answer.add("listeSousTypePrestation", data.get("sousTypesPrestation"));
                send(imei, id, type, answer);
                break;
            case "get_prochains_rdvs":
                answer.add("rdvs", new JsonArray());
                send(imei, id, type, answer);
                break;
            case "prochaine_course":
                answer.addProperty("roleSalarie", "CHAUFFEUR");
                send(imei, id, type, answer);
                break;
            case "demande_planning_gdt":
                answer.add("codeSalarie", request.get("codeSalarie"));
                answer.add("planning", new JsonArray());
                send(imei, id, "planning_gdt", answer);
                break;
            case "modification_patient":
                answer.add("idPatientHorizon", request.get("idHorizon"));
                send(imei, id, "modifier_patient", answer);
                break;
            case "message_pda":
                answer.addProperty("dh_acq", now());
                answer.addProperty("idMessageHorizon", nextId.incrementAndGet());
                send(imei, id, "message_pda_ackT", answer);
                break;
            case "prochain_rdv":
                answer.addProperty("dh_acq", now());
                answer.addProperty("idRdvExterne", nextId.incrementAndGet());
                send(imei, id, "prochain_rdv_ackT", answer);
                break;
            case "enregistrement_bilan":
                answer.add("bilanId", request.getAsJsonObject("bilanEnregistrement").get("id"));
                answer.addProperty("horizonBilanId", nextId.incrementAndGet());
                answer.add("correspondanceIds", new JsonObject());
                send(imei, id, "enregistrement_bilan_ack", answer);
                break;
            case "pause_pda_ack":
                send(imei, id, "pause_pda_ack_m", answer);
                break;
            // Queued frames acknowledged with the same type and header.id, and frames the app
            // takes back without action.
            case "mission_statut":
            case "log_mission":
            case "log_connexion":
            case "conducteur_mission":
            case "signature":
            case "pointage":
            case "new_pos":
            case "km_mission":
            case "geodocage":
            case "annulation_next_rdv":
                send(imei, id, type, answer);
                break;
            default:
                break;
        }
    }

    /** A login is refused when the driver, the teammate or the vehicle is not in the data file. */
    private JsonObject priseService(JsonObject request) {
        String chauffeur = text(request, "codeChauffeur");
        String equipier = text(request, "codeEquipier");
        String vehicule = text(request, "vehicule");
        JsonObject answer = success();
        String refus = null;
        if (find("crew", chauffeur) == null) {
            refus = "Chauffeur inconnu : " + chauffeur;
        } else if (!equipier.isEmpty() && find("crew", equipier) == null) {
            refus = "Equipier inconnu : " + equipier;
        } else if (!vehicule.isEmpty() && find("vehicles", vehicule) == null) {
            refus = "Véhicule inconnu : " + vehicule;
        }
        if (refus != null) {
            answer.addProperty("success", false);
            answer.addProperty("msg", refus);
        } else {
            answer.addProperty("msg", "Prise de service enregistrée");
            answer.add("idRessource", find("crew", chauffeur).get("idHorizon"));
        }
        JsonArray compteurs = new JsonArray();
        JsonObject vehicle = find("vehicles", vehicule);
        if (refus == null && vehicle != null && vehicle.has("compteur")) {
            JsonObject compteur = vehicle.getAsJsonObject("compteur").deepCopy();
            compteur.addProperty("vehAlias", vehicle.get("alias").getAsString());
            compteurs.add(compteur);
        }
        answer.add("vehiculeCompteurs", compteurs);
        answer.add("pauseMobiles", new JsonArray());
        answer.addProperty("uuidDemandeChargementBilan", "");
        return answer;
    }

    private JsonObject find(String list, String alias) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("alias").getAsString().equalsIgnoreCase(alias)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date());
    }

    // ---- link ----

    private void send(String imei, String id, String typeTrame, JsonObject content) throws IOException {
        Header header = new Header();
        header.setId(id);
        header.setImei(imei);
        header.setLouxor(louxors.getOrDefault(imei, ""));
        header.setTypeTrame(typeTrame);
        JsonObject frame = new JsonObject();
        frame.add("header", GSON.toJsonTree(header));
        frame.add("data", content);
        String queue = "mqtt-subscription-mobile_" + imei + "qos1";
        if (!waitQueue(queue)) {
            System.out.println("dispatch-stub: no queue " + queue + ", " + typeTrame + " dropped");
            return;
        }
        synchronized (channel) {
            channel.basicPublish("", queue, MessageProperties.PERSISTENT_BASIC, GSON.toJson(frame).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("dispatch-stub -> " + imei + " " + typeTrame);
    }

    /** The device's queue appears when its MQTT session first subscribes, just after it connects. */
    private boolean waitQueue(String queue) throws IOException {
        synchronized (deviceQueues) {
            for (int i = 0; i < 50 && !deviceQueues.contains(queue); i++) {
                try (Channel check = connection.createChannel()) {
                    check.queueDeclarePassive(queue);
                    deviceQueues.add(queue);
                } catch (IOException | TimeoutException e) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        return false;
                    }
                }
            }
            return deviceQueues.contains(queue);
        }
    }

    public static void main(String[] args) throws Exception {
        Path dataFile = Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json");
        String host = args.length > 1 ? args[1] : "localhost";
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 5672;
        String user = args.length > 3 ? args[3] : System.getenv().getOrDefault("BROKER_USER", "neithweb");
        String password = args.length > 4 ? args[4] : System.getenv().getOrDefault("BROKER_PASSWORD", "neithweb-pass");
        new DispatchStub(dataFile, host, port, user, password);
        System.out.println("dispatch-stub: listening on amqp://" + host + ":" + port + " (Ctrl-C to stop)");
        Thread.currentThread().join();
    }
}
