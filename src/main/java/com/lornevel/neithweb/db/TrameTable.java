package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.comm.trame.Trame;

import java.util.ArrayList;
import java.util.Date;

/**
 * C'est une table qui va exister uniquement en local et qui va servir comme
 * Table temporaire
 * Table des trames entrantes et sortantes
 * Elle stocke les trames en entree avant traitement et en sortie envoi
 */


public class TrameTable {

    public final static String TABLE_NAME = "trame";

    /**
     * Clé primaire
     * clé d'incrementation
     */
    public final static String ID_TRAME = "idTrame";

    /**
     * Entrant si =1
     * Sortant si =0
     */
    public final static String ENTRANT = "entrant";

    /**
     * Route Http de la trame
     */
    public final static String ROUTE = "route";

    /**
     * Message JSON de la trame
     */
    public final static String MESSAGE = "message";

    /**
     * Priorité d'envoie de la trame
     * La plus forte est envoyée en premier
     */
    public final static String PRIOR = "prior";

    /**
     * Identifiant de l'acquitement
     */
    public final static String ID_ACQ = "idAcq";

    /**
     * Temps limite d'attente de l'acquitement
     * Une trame sortante n'est envoyée qu'une fois ce temps dépassé
     */
    public final static String TIMEOUT_ACQ = "TimeOutAcq";

    /**
     * Date et Heure du dernier envoi en post de cette trame
     */
    public final static String TIME_SEND = "TimeSend";

    /**
     * Nombre d'envoie de cette trame
     */
    public final static String SEND_COUNT = "sendCount";

    private SQLiteDatabase db;
    protected TrameTable(SQLiteDatabase db){
        this.db = db;
    }


    private final static String CREATE_TABLE  = "CREATE TABLE " + TABLE_NAME
                + "("
                + ID_TRAME + " INTEGER PRIMARY KEY, "
                + ENTRANT + " INTEGER NOT NULL, "
                + ROUTE + " TEXT NOT NULL, "
                + MESSAGE + " TEXT NOT NULL, "
                + PRIOR + " INTEGER NOT NULL, "
                + ID_ACQ + " LONG NOT NULL, "
                + TIMEOUT_ACQ + " LONG NOT NULL, "
                + TIME_SEND + " LONG NOT NULL, "
                + SEND_COUNT + " INTEGER NOT NULL "
                + ");";

    public static void onCreate(SQLiteDatabase db){
        db.execSQL(CREATE_TABLE);
    }


    /**
     * Dropping the table discards every pending incoming and outgoing trame.
     */
    public static void onUpgrade(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(db); // recreation
    }

    /**
     * Converti un Cursor en Trame
     * Le cursor doit etre prealablement ouvert
     * La fonction ne realise pas de cur.moveToNext()
     *
     * @param cur : cursor ouvert et pointant sur une ligne de la base de donné
     */
    @SuppressWarnings("ConstantConditions")
    private Trame curToTrame(Cursor cur){

        long idTrame = cur.getLong(cur.getColumnIndex(TrameTable.ID_TRAME));
        // Any value other than 1 is read as outgoing.
        boolean entrant = (cur.getInt(cur.getColumnIndex(TrameTable.ENTRANT))==1);
        String route = cur.getString(cur.getColumnIndex(TrameTable.ROUTE));
        String message = cur.getString(cur.getColumnIndex(TrameTable.MESSAGE));
        int priority = cur.getInt(cur.getColumnIndex(TrameTable.PRIOR));
        long idAcq = cur.getLong(cur.getColumnIndex(TrameTable.ID_ACQ));
        long timeOutAcq = cur.getLong(cur.getColumnIndex(TrameTable.TIMEOUT_ACQ));
        long TimeSent = cur.getLong(cur.getColumnIndex(TrameTable.TIME_SEND));
        int sendCount = cur.getInt(cur.getColumnIndex(TrameTable.SEND_COUNT));

        return new Trame(idTrame, entrant, route, message, priority, idAcq, timeOutAcq, TimeSent, sendCount);
    }

    /**
     * Fonction retoutant un Trame en fonction de l'ID de la ligne
     */
    public Trame getTrame(long idTrame){
        Cursor cur = db.query(TABLE_NAME, null, ID_TRAME + "=?", new String[]{idTrame+""}, null, null, null);

        // null is returned when no row has this id.
        Trame res = null;
        if(cur.moveToNext()){
            res = curToTrame(cur);
        }

        cur.close();

        return res;
    }

    /**
     * Fonction retournant toutes les trames de la table
     */
    public ArrayList<Trame> getTrames(){
        // There is no ORDER BY, so the order of the list is not defined.
        Cursor cur = db.query(TABLE_NAME, null, null, null, null, null, null);

        ArrayList<Trame> tous = new ArrayList<>();
        while(cur.moveToNext()){
            tous.add(curToTrame(cur));
        }
        cur.close();

        return tous;
    }

    /**
     * Fonction de retourne la prochaine trame a envoyé al serveur
     * La prochaine trame est:
     *  * ENTRANT = 0
     *  * TIMEOUT_ACQ est atteind
     *  * prioritée la plus forte
     *
     * @return null si aucune trame n'est a envoyer
     */
    public Trame getAEnvoyer(){
        // Times are epoch milliseconds from Date.getTime(). Both values are bound as text, and the
        // numeric affinity of the INTEGER and LONG columns makes SQLite compare them as numbers. A
        // trame whose TIMEOUT_ACQ equals now exactly waits for a later call. Among equal
        // priorities, which row comes back is not fixed.
        Cursor cur = db.query(TABLE_NAME,
                        null,
                        ENTRANT+"=? AND " + TIMEOUT_ACQ + "<?",
                        new String[]{"0", new Date().getTime()+""},
                        null,
                        null,
                        PRIOR + " DESC",
                        "1");

        Trame res = null;
        if(cur.moveToNext()){
            res = curToTrame(cur);
        }
        cur.close();

        return res;
    }

    /**
     * Fonction de retourne la prochaine trame a utiliser
     * La prochaine trame est:
     *  * ENTRANT = 1
     *  * la plus recente
     *
     * @return null si aucune trame n'est a traiter
     */
    public Trame getRecuATraiter(){
        // ID_TRAME is the rowid, and insert leaves it to SQLite, which normally assigns max+1.
        // DESC therefore picks the last trame stored, so incoming trames are handled newest first.
        Cursor cur = db.query(TABLE_NAME,
                        null,
                        ENTRANT+"=1",
                        null,
                        null,
                        null,
                        ID_TRAME + " DESC",
                        "1");

        Trame res = null;
        if(cur.moveToNext()){
            res = curToTrame(cur);
        }
        cur.close();

        return res;
    }

    /**
     * methode qui ajoute une trame entrante en bd
     * @param route
     * @param msg
     */
    public void receive(String route, String msg){
        // Incoming trames carry priority 0, idAcq 0, timeout 0 and sendCount 1. The idTrame 0 is
        // ignored by insert.
        Trame trame = new Trame(0,true,route,msg,0,0,0,new Date().getTime(),1);
        insert(trame);
    }

    /**
     * Fonction d'insertion de la trame en table
     * #Si trame = null, alors rien n'est fait
     * #Compte toujours comme une nouvelle entree dans la table
     * @param trame : la trame a inseré. idTrame sera ignoré
     */
    public void insert(Trame trame){
        if(trame != null) {
            ContentValues value = new ContentValues();
            value.put(ENTRANT, (trame.isEntrant() ? 1 : 0));
            value.put(ROUTE, trame.getRoute());
            value.put(MESSAGE, trame.getJson());
            value.put(PRIOR, trame.getPriority());
            value.put(ID_ACQ, trame.getIdAcq());
            value.put(TIMEOUT_ACQ, trame.getTimeOutAcq());
            value.put(TIME_SEND, trame.getTimeSend());
            value.put(SEND_COUNT, trame.getSendCount());

            // ID_TRAME is left out so SQLite assigns a new rowid. A null route or message breaks a
            // NOT NULL constraint. In that case insert returns -1 instead of throwing, and no row
            // is written.
            db.insert(TABLE_NAME, null, value);
        }
    }

    /**
     * Fonction qui supprime une entree via l'identifiant
     * @param idTrame
     */
    public void delete(long idTrame){
        db.delete(TABLE_NAME, ID_TRAME+"="+idTrame, null);
    }

    /**
     * Fonction qui supprime en table les lignes ayant
     * ID_ACQ = idAcq
     * @param idAcq
     *  Si idAcq=0 rien n'est fait
     */
    public void deleteAcq(long idAcq){
        // Incoming trames all have idAcq 0 (see receive), so deleting on 0 would wipe them. A
        // non-zero idAcq removes every row sharing it, in either direction.
        if(idAcq != 0){
            db.delete(TABLE_NAME, ID_ACQ+"="+idAcq, null);
        }
    }

    /**
     * methode qui efface toute la table
     */
    public void eraseBD(){
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Fonction mis a jour de la valeur TIMEOUT_ACQ
     * @param trame : trame de mis a jour (identifie par ID_TRAME)
     */
    public void updateTimeOutAcq(Trame trame){
        ContentValues values = new ContentValues();
        // Only this column is written. The row is found by ID_TRAME, and nothing happens if it has
        // already been deleted.
        values.put(TIMEOUT_ACQ, trame.getTimeOutAcq());

        db.update(TABLE_NAME, values, ID_TRAME + "=?", new String[]{trame.getIdTrame() + ""});
    }

    public void updateTimeSend(Trame trame){
        ContentValues values = new ContentValues();
        // Same pattern as updateTimeOutAcq: one column is written, matched by ID_TRAME.
        values.put(TIME_SEND, trame.getTimeSend());

        db.update(TABLE_NAME, values, ID_TRAME + "=?", new String[]{trame.getIdTrame() + ""});
    }

    public void updateSendCount(Trame trame){
        ContentValues values = new ContentValues();
        values.put(SEND_COUNT, trame.getSendCount());

        db.update(TABLE_NAME, values, ID_TRAME + "=?", new String[]{trame.getIdTrame() + ""});
    }



}
