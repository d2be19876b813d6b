package com.lornevel.dispatchstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain stand-in of the dispatch server, for tests and local runs. It answers the devices' frames
 * from its own data file (stubs/server/data.json: crew, vehicles, missions, contacts, reference
 * lists; its dates move with the calendar, its "jourReference" being yesterday) as PROTOCOL.md
 * lists, pushes frames to a device on demand and records every frame it receives.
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
    /** Days the data file's dates move by, so that the day they are written for is yesterday. */
    private final long joursDecalage;
    private final Connection connection;
    private final Channel channel;
    private final List<JsonObject> received = new ArrayList<>();
    private final Map<String, String> louxors = new ConcurrentHashMap<>();
    private final Set<String> deviceQueues = new HashSet<>();
    /** Ids the server gives to what a device creates (messages, appointments, vehicle checks). */
    private final AtomicLong nextId = new AtomicLong(800000);
    /** Per device, the id given to its last message (message_pda). */
    private final Map<String, Long> lastMessages = new ConcurrentHashMap<>();
    /** The vehicle-check load each device was told of at its login (chargement_bilan_vehicule content). */
    private final Map<String, JsonObject> demandesBilan = new ConcurrentHashMap<>();
    /** The driver each device logged in (prise_service codeChauffeur). */
    private final Map<String, String> chauffeurs = new ConcurrentHashMap<>();
    /** The crew each device logged in (accepted prise_service: codeChauffeur, codeEquipier, vehicule). */
    private final Map<String, JsonObject> equipages = new ConcurrentHashMap<>();

    public DispatchStub(Path dataFile, String host, int port, String user, String password) throws IOException, TimeoutException {
        this(dataFile, host, port, user, password, "#");
    }

    /** devices: the amq.topic binding key of the publishes to answer, e.g. "mobile.IMEI.#" for one device. */
    public DispatchStub(Path dataFile, String host, int port, String user, String password, String devices) throws IOException, TimeoutException {
        String text = Files.readString(dataFile);
        Matcher reference = Pattern.compile("\"jourReference\"\\s*:\\s*\"([-0-9]+)\"").matcher(text);
        joursDecalage = reference.find() ? ChronoUnit.DAYS.between(LocalDate.parse(reference.group(1)), LocalDate.now().minusDays(1)) : 0;
        data = JsonParser.parseString(Pattern.compile("\"(\\d{4}-\\d{2}-\\d{2}[T ][^\"]*)\"").matcher(text)
                .replaceAll(date -> Matcher.quoteReplacement("\"" + dataDate(date.group(1)) + "\""))).getAsJsonObject();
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

    /** The dispatcher reads the last message of a device: message_pda_ackM, header.id = the idMessageHorizon it gave. */
    public void readMessage(String imei) throws IOException {
        JsonObject answer = success();
        answer.addProperty("dh_lu", now());
        send(imei, String.valueOf(lastMessages.get(imei)), "message_pda_ackM", answer);
    }

    /** The content of the chargement_bilan_vehicule frame that the device's login answer announced (its uuid). */
    public JsonObject chargementBilanVehicule(String imei) {
        return demandesBilan.get(imei).deepCopy();
    }

    /** Every frame received so far, oldest first. */
    public List<JsonObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The received frames of this type so far, oldest first. */
    public List<JsonObject> received(String typeTrame) {
        List<JsonObject> frames = new ArrayList<>();
        for (JsonObject frame : received()) {
            if (typeTrame.equals(frame.getAsJsonObject("header").get("typeTrame").getAsString())) {
                frames.add(frame);
            }
        }
        return frames;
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
                chauffeurs.put(imei, text(request, "codeChauffeur"));
                send(imei, id, type, priseService(imei, request));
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
                // The dispatch's users (regulators) of the data file, then the crew.
                contacts.getAsJsonArray("utilisateurs").addAll(data.getAsJsonArray("crew"));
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
                JsonArray missions = new JsonArray();
                for (JsonElement mission : data.getAsJsonArray("missions")) {
                    missions.add(withProblematiques(mission.getAsJsonObject(), find("crew", chauffeurs.getOrDefault(imei, ""))));
                }
                answer.add("missionsMobile", missions);
                send(imei, id, type, answer);
                break;
            case "get_pieces_manquantes":
                // The documents still missing for this transport, from the data file.
                JsonArray pieces = new JsonArray();
                for (JsonElement piece : data.getAsJsonArray("piecesManquantes")) {
                    if (piece.getAsJsonObject().get("id_Mission").getAsLong() == request.get("idTransportHorizon").getAsLong()) {
                        pieces.add(piece);
                    }
                }
                answer.add("piecesManquantes", pieces);
                send(imei, id, type, answer);
                break;
            case "pieces_manquantes_ok":
                // The documents are recorded as obtained (etat 2) and sent back so.
                JsonArray obtenues = request.has("piecesObtenues") ? request.getAsJsonArray("piecesObtenues").deepCopy() : new JsonArray();
                for (JsonElement piece : obtenues) {
                    piece.getAsJsonObject().addProperty("etat", 2);
                }
                answer.add("piecesManquantes", obtenues);
                send(imei, id, type, answer);
                break;
            case "pbmatique_liste_base":
                answer.add("listeProblemes", data.get("problemes"));
                answer.add("listeProblematiques", data.get("problematiques"));
                send(imei, id, type, answer);
                break;
            case "pbmatique_liste_salarie":
                // The problems reported on this employee (type SALARIE).
                JsonArray problematiquesSalarie = new JsonArray();
                JsonObject salarie = find("crew", text(request, "codeSalarie"));
                for (JsonElement p : data.getAsJsonArray("problematiques")) {
                    if (salarie != null && "SALARIE".equals(text(p.getAsJsonObject(), "typeObjet"))
                            && p.getAsJsonObject().get("idObjet").equals(salarie.get("idHorizon"))) {
                        problematiquesSalarie.add(p);
                    }
                }
                answer.add("listeProblematiques", problematiquesSalarie);
                send(imei, id, type, answer);
                break;
            case "pbmatique_new":
                // The problem is recorded under a new id and sent back whole.
                JsonObject problematique = new JsonObject();
                problematique.addProperty("idHorizon", nextId.incrementAndGet());
                for (String champ : new String[] {"probleme", "idObjet", "typeObjet", "commentaire", "traite"}) {
                    problematique.add(champ, request.get(champ));
                }
                problematique.addProperty("date", now());
                problematique.addProperty("dhcreation", now());
                data.getAsJsonArray("problematiques").add(problematique);
                answer.add("problematique", problematique);
                send(imei, id, type, answer);
                break;
            case "pbmatique_modif":
                // The comment is added to the recorded problem; the app expects no answer.
                for (JsonElement p : data.getAsJsonArray("problematiques")) {
                    if (p.getAsJsonObject().get("idHorizon").equals(request.get("idProblematique"))) {
                        p.getAsJsonObject().addProperty("commentaire", text(p.getAsJsonObject(), "commentaire") + "\n" + text(request, "commentaireToAdd"));
                    }
                }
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
                // The data file's appointments of this patient (idHorizon).
                JsonArray rdvs = new JsonArray();
                for (JsonElement rdv : data.getAsJsonArray("rdvs")) {
                    if (text(rdv.getAsJsonObject().getAsJsonObject("clientMobile"), "idHorizon").equals(text(request, "idHorizon"))) {
                        rdvs.add(rdv);
                    }
                }
                answer.add("rdvs", rdvs);
                send(imei, id, type, answer);
                break;
            case "prochaine_course":
                // The employee's next mission: the earliest of the vehicle he is logged in on, with
                // his role there (C driver, E teammate); none when he is on no vehicle.
                String employe = text(request, "codeChauffeur");
                for (JsonObject equipage : equipages.values()) {
                    String role = employe.equalsIgnoreCase(text(equipage, "codeChauffeur")) ? "C"
                            : employe.equalsIgnoreCase(text(equipage, "codeEquipier")) ? "E" : null;
                    JsonObject prochaine = role == null ? null : prochaineMission(text(equipage, "vehicule"));
                    if (prochaine != null) {
                        answer.add("missionMobile", prochaine);
                        answer.addProperty("roleSalarie", role);
                    }
                }
                send(imei, id, type, answer);
                break;
            case "demande_planning_gdt":
                answer.add("codeSalarie", request.get("codeSalarie"));
                answer.add("planning", planning(text(request, "codeSalarie"), LocalDate.parse(text(request, "dateDebut")),
                        request.get("nbJours").getAsInt()));
                send(imei, id, "planning_gdt", answer);
                break;
            case "modification_patient":
                answer.add("idPatientHorizon", request.get("idHorizon"));
                send(imei, id, "modifier_patient", answer);
                break;
            case "message_pda":
                answer.addProperty("dh_acq", now());
                lastMessages.put(imei, nextId.incrementAndGet());
                answer.addProperty("idMessageHorizon", lastMessages.get(imei));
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
                // The server keeps each step under a new id, keyed by the device's own step id.
                JsonObject correspondances = new JsonObject();
                for (JsonElement etape : request.getAsJsonObject("bilanEnregistrement").getAsJsonArray("etapes")) {
                    long local = etape.getAsJsonObject().get("id").getAsLong();
                    if (local > 0) {
                        correspondances.addProperty(String.valueOf(local), nextId.incrementAndGet());
                    }
                }
                answer.add("correspondanceIds", correspondances);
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
                send(imei, id, type, answer);
                break;
            case "annulation_next_rdv":
                // The appointment is recorded as cancelled with its reason, then acknowledged.
                for (JsonElement rdv : data.getAsJsonArray("rdvs")) {
                    if (text(rdv.getAsJsonObject(), "idHorizon").equals(text(request, "idHorizon"))) {
                        rdv.getAsJsonObject().addProperty("Annuler", true);
                        rdv.getAsJsonObject().addProperty("motif_annulation", text(request, "motif"));
                    }
                }
                send(imei, id, type, answer);
                break;
            default:
                break;
        }
    }

    /** A login is refused when the driver, the teammate or the vehicle is not in the data file. */
    private JsonObject priseService(String imei, JsonObject request) {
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
            equipages.put(imei, request);
            answer.add("idRessource", find("crew", chauffeur).get("idHorizon"));
            answer.add("agenceEmbaucheChauffeur", agenceEmbauche(chauffeur));
            answer.add("agenceEmbaucheEquipier", agenceEmbauche(equipier));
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
        answer.addProperty("uuidDemandeChargementBilan", refus == null ? demandeBilan(imei, vehicule) : "");
        return answer;
    }

    /** The data file's mission of this vehicle with the earliest pickup time, or null. */
    private JsonObject prochaineMission(String vehicule) {
        JsonObject prochaine = null;
        for (JsonElement item : data.getAsJsonArray("missions")) {
            JsonObject mission = item.getAsJsonObject();
            String pec = mission.getAsJsonObject("dhTheorique").get("dh_pec").getAsString();
            if (mission.getAsJsonObject("vehicule").get("alias").getAsString().equalsIgnoreCase(vehicule) && (prochaine == null
                    || pec.compareTo(prochaine.getAsJsonObject("dhTheorique").get("dh_pec").getAsString()) < 0)) {
                prochaine = mission;
            }
        }
        return prochaine;
    }

    /** A load request (new uuid) when the data file holds active checks to do on this vehicle, else "". */
    private String demandeBilan(String imei, String vehicule) {
        JsonArray aEffectuer = new JsonArray();
        for (JsonElement bilan : data.getAsJsonObject("bilans").getAsJsonArray("bilanAEffectues")) {
            JsonObject b = bilan.getAsJsonObject();
            if (b.get("actif").getAsBoolean() && b.get("vehicule").getAsString().equalsIgnoreCase(vehicule)) {
                aEffectuer.add(b);
            }
        }
        if (aEffectuer.isEmpty()) {
            return "";
        }
        JsonObject chargement = new JsonObject();
        chargement.addProperty("uuid", UUID.randomUUID().toString());
        chargement.add("bilanAEffectues", aEffectuer);
        chargement.add("definitionBilans", data.getAsJsonObject("bilans").get("definitionBilans"));
        demandesBilan.put(imei, chargement);
        return chargement.get("uuid").getAsString();
    }

    /** The data file's weekly roster of this employee laid on the asked days: a morning and an afternoon a working day. */
    private JsonArray planning(String codeSalarie, LocalDate debut, int nbJours) {
        JsonArray planning = new JsonArray();
        JsonArray rosters = data.getAsJsonArray("roster");
        for (int r = 0; r < rosters.size(); r++) {
            JsonObject roster = rosters.get(r).getAsJsonObject();
            if (!roster.get("codeSalarie").getAsString().equalsIgnoreCase(codeSalarie)) {
                continue;
            }
            for (LocalDate jour = debut; jour.isBefore(debut.plusDays(nbJours)); jour = jour.plusDays(1)) {
                if (!roster.getAsJsonArray("joursSemaine").contains(new JsonPrimitive(jour.getDayOfWeek().getValue()))) {
                    continue;
                }
                JsonObject periode = new JsonObject();
                periode.addProperty("pprId", jour.toEpochDay() * 10 + r);
                periode.addProperty("pprDate", jour + " 00:00:00");
                for (String demi : new String[] {"Matin", "Aprem"}) {
                    JsonArray heures = roster.getAsJsonArray(demi.toLowerCase());
                    periode.add("th" + demi, roster.get("th" + demi));
                    periode.addProperty("dateHeureDeb" + demi, jour + " " + heures.get(0).getAsString() + ":00");
                    periode.addProperty("dateHeureFin" + demi, jour + " " + heures.get(1).getAsString() + ":00");
                }
                planning.add(periode);
            }
        }
        return planning;
    }

    /** The mission with the problems of its transport, vehicle, patient and driver, which the app keeps with it. */
    private JsonObject withProblematiques(JsonObject mission, JsonObject chauffeur) {
        JsonObject copy = mission.deepCopy();
        String[] listes = {"listeProblematiquesMission", "listeProblematiquesVehicule", "listeProblematiquesPatient", "listeProblematiquesChauffeur"};
        String[] types = {"TRANSPORT", "VEHICULE", "CLIENT", "SALARIE"};
        JsonElement[] objets = {mission.get("idHorizon"), mission.getAsJsonObject("vehicule").get("idHorizon"),
                mission.getAsJsonObject("clientMobile").get("idHorizon"), chauffeur == null ? null : chauffeur.get("idHorizon")};
        for (int i = 0; i < listes.length; i++) {
            JsonArray liste = new JsonArray();
            for (JsonElement p : data.getAsJsonArray("problematiques")) {
                if (types[i].equals(text(p.getAsJsonObject(), "typeObjet")) && p.getAsJsonObject().get("idObjet").equals(objets[i])) {
                    liste.add(p);
                }
            }
            copy.add(listes[i], liste);
        }
        return copy;
    }

    /** The agency (of the contacts' agencesChauffeur) where this employee is hired, null if none. */
    private JsonObject agenceEmbauche(String alias) {
        JsonObject salarie = find("crew", alias);
        if (salarie == null || !salarie.has("idAgenceEmbauche")) {
            return null;
        }
        for (JsonElement agence : data.getAsJsonObject("contacts").getAsJsonArray("agencesChauffeur")) {
            if (agence.getAsJsonObject().get("id").equals(salarie.get("idAgenceEmbauche"))) {
                return agence.getAsJsonObject();
            }
        }
        return null;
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

    /** A date-time of the data file's days ("yyyy-MM-dd..."), moved as the stand-in moves its data. */
    public String dataDate(String dateTime) {
        return LocalDate.parse(dateTime.substring(0, 10)).plusDays(joursDecalage) + dateTime.substring(10);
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
