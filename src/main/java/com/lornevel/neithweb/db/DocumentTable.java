/*
 * Stores document records for missions, patients and problematiques in one SQLite table and maps
 * each row to a Document bean. A caller creates the schema through the static onCreate and
 * onUpgrade hooks, then wraps an open database in an instance. Every query reads all columns and
 * turns each cursor row into a bean through curToDocument. insert works as an upsert keyed on the
 * document id, while the delete and update helpers match rows by id, mission id or problematique
 * id.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.Document;

import java.util.ArrayList;

public class DocumentTable {
    public static final String ID = "id";
    private static final String TABLE_NAME = "documents";
    private static final String ID_MISSION = "id_mission";
    private static final String ID_PATIENT = "id_patient";
    private static final String ID_PROBLEMATIQUE = "id_Problematique";
    private static final String NOM = "nom";
    private static final String TYPE_DOC = "type_document";
    private static final String ETAT = "etat";
    private static final String IMAGE = "image";
    private static final String STATUT_UPLOAD = "statut_upload";
    private SQLiteDatabase db;
	/**
	 * Column types line up with the cursor getters in curToDocument: ID is read with getLong, and
	 * the three linked ids, TYPE_DOC and STATUT_UPLOAD are read with getInt.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE " +
            TABLE_NAME + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + ID_MISSION + " INTEGER, "
            + ID_PATIENT + " INTEGER, "
            + ID_PROBLEMATIQUE + " INTEGER, "
            + NOM + " TEXT "
            + "," + TYPE_DOC + " INTEGER "
            + "," + ETAT + " TEXT "
            + "," + IMAGE + " TEXT "
            + "," + STATUT_UPLOAD + " INTEGER "
            + ")";
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Drops the table before recreating it, so every stored document is lost on a schema upgrade.
     */
    public static void onUpgrade(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public DocumentTable(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Looks up each column by name rather than by position, so the cursor must come from a query
     * that selects all columns (a null projection). The constructor takes its arguments in a
     * different order from the columns: image and statut_upload come before etat, and
     * type_document comes last.
     */
    private Document curToDocument(Cursor cur) {
        long id = cur.getLong(cur.getColumnIndex(ID));
        int id_mission = cur.getInt(cur.getColumnIndex(ID_MISSION));
        int id_problematique = cur.getInt(cur.getColumnIndex(ID_PROBLEMATIQUE));
        int id_patient = cur.getInt(cur.getColumnIndex(ID_PATIENT));
        String nom = cur.getString(cur.getColumnIndex(NOM));
        String etat = cur.getString(cur.getColumnIndex(ETAT));
        String image = cur.getString(cur.getColumnIndex(IMAGE));
        int statut_upload = cur.getInt(cur.getColumnIndex(STATUT_UPLOAD));
        int type_document = cur.getInt(cur.getColumnIndex(TYPE_DOC));
        return new Document(id, id_mission, id_patient, id_problematique, nom,  image, statut_upload, etat, type_document);
    }

    /**
     * Returns the row whose id matches, or null when there is none, and closes the cursor in both
     * cases.
     */
    public Document getDocumentById(int id) {
        Cursor cur = db.query(TABLE_NAME, null, ID + "=" + id, null, null, null, null);
        Document document = null;
        if (cur.moveToNext()) {
            document = curToDocument(cur);
        }
        cur.close();
        return document;
    }
    public ArrayList<Document> getDocumentsPatient(int idPatient,int type_document) {
        // Filters on both document type and patient and sorts by name; when nothing matches it
        // returns an empty list, not null.
        Cursor cur = db.query(TABLE_NAME, null, TYPE_DOC + "=" + type_document + " AND " + ID_PATIENT + "=" + idPatient, null, null, null, NOM);
        ArrayList<Document> listDocs = new ArrayList<Document>();
        while (cur.moveToNext()) {
            listDocs.add(curToDocument(cur));
        }
        cur.close();
        return listDocs;
    }
    public ArrayList<Document> getDocumentsMission(long idMission, int type_document) {
        Cursor cur = db.query(TABLE_NAME, null, TYPE_DOC + "=" + type_document + " AND "+ ID_MISSION + "=" + idMission, null, null, null, NOM);
        ArrayList<Document> listDocs = new ArrayList<Document>();
        while (cur.moveToNext()) {
            listDocs.add(curToDocument(cur));
        }
        cur.close();
        return listDocs;
    }
    /**
     * Moves every document attached to the old problematique id onto the new one in a single
     * update; no row changes if the old id has no documents.
     */
    public void changeIdProblematique_DocumentsProblematique(long idProblematiqueOld,long idProblematiqueNew) {
        ContentValues cv = new ContentValues();
        cv.put(ID_PROBLEMATIQUE, idProblematiqueNew);
        db.update(TABLE_NAME, cv,
                ID_PROBLEMATIQUE + "=?", new String[]{""+idProblematiqueOld});
    }
    /**
     * The query can match several rows, but only the first one in name order is kept, and null
     * comes back when there is none.
     */
    public Document getDocumentsProblematique(long idProblematique) {
        Cursor cur = db.query(TABLE_NAME, null, ID_PROBLEMATIQUE + "=" + idProblematique, null, null, null, NOM);
        if (cur.moveToNext()) {
            Document document = curToDocument(cur);
            cur.close();
            return document;
        }
        cur.close();
        return null;
    }

    /**
     * Removes a row by document id; deleteDocumentPatient below runs the same statement.
     */
    public void deleteDocumentMission(long idDocument) {
        db.delete(TABLE_NAME, ID + "=" + idDocument, null);
    }
    public void deleteDocumentPatient(long idDocument) {
        db.delete(TABLE_NAME, ID + "=" + idDocument, null);
    }
    /**
     * Deletes every document linked to the problematique, not only the first one that
     * getDocumentsProblematique would return.
     */
    public void removeDocumentProblematique(long idProblematique) {
        db.delete(TABLE_NAME, ID_PROBLEMATIQUE + "=?", new String[]{idProblematique+""});
    }
    public void deleteDocumentMissionByIdMission(long idMission) {
        db.delete(TABLE_NAME, ID_MISSION + "=" + idMission, null);
    }

    public long insert(Document document) {
        ContentValues cv = new ContentValues();
        cv.put(ID_MISSION, document.getId_Mission());
        cv.put(ID_PATIENT, document.getId_Patient());
        cv.put(ID_PROBLEMATIQUE, document.getId_Problematique());
        // A null string is stored as "". An empty string is left out of the values, so an update
        // keeps whatever the column already held. The same rule applies to etat and image.
        if (document.getNom() == null) {
            cv.put(NOM, "");
        } else if (!document.getNom().isEmpty()) {
            cv.put(NOM, document.getNom());
        }
        if (document.getEtat() == null) {
            cv.put(ETAT, "");
        } else if (!document.getEtat().isEmpty()) {
            cv.put(ETAT, document.getEtat());
        }
        cv.put(TYPE_DOC, document.getType_document());
        if (document.getImage() == null) {
            cv.put(IMAGE, "");
        } else if (!document.getImage().isEmpty()) {
            cv.put(IMAGE, document.getImage());
        }

        cv.put(STATUT_UPLOAD,document.getStatutUpload());
        // Checks whether a row exists for the bean's id. With no match the values are inserted and
        // get a new autoincrement id; otherwise the existing row is overwritten with these values.
        Cursor avsCursor = db.query(TABLE_NAME, null, ID + "=?", new String[]{""+document.getId()}, null, null, null);
        int count = avsCursor.getCount();
        long returnInsert = 0;
        if (count == 0) {
            returnInsert = db.insert(TABLE_NAME, null, cv);
        } else {
            db.update(TABLE_NAME, cv, ID + "=?", new String[]{(document.getId() + "")});
        }
        avsCursor.close();
        // db.insert returns the new row id, or -1 on failure. A fresh document with id 0 that
        // lands as row 12 therefore returns 12. After an update returnInsert stays 0, so the
        // bean's own id (for example 7) is returned instead.
        if (returnInsert != 0) {
            return returnInsert;
        }
        return document.getId();
    }

    public void addimage(int idDocument, String image)
    {
        ContentValues cv = new ContentValues();
        cv.put(IMAGE, image);
        db.update(TABLE_NAME, cv,
                ID + "=?", new String[]{(idDocument + "")});
    }

    /**
     * Returns the number of rows changed: 1 when the document exists and 0 when the id matches
     * nothing.
     */
    public int setStatutUpload(long idDocument, long statut)
    {
        ContentValues cv = new ContentValues();
        cv.put(STATUT_UPLOAD, statut);
        return db.update(TABLE_NAME, cv, ID + "=?", new String[]{(idDocument + "")});
    }

    public void eraseBD()
    {
        db.delete(TABLE_NAME,null, null);
    }

    /**
     * Both card lookups keep only documents of type 1 for the patient whose names begin with the
     * given prefix.
     */
    public Document getVitaleCardDocument(long idPatient) {
        return getDocumentByPatientIdAndName(idPatient, "Carte Vitale%");
    }

    public Document getMutuelleCardDocument(long idPatient) {
        return getDocumentByPatientIdAndName(idPatient, "Mutuelle%");
    }

    private Document getDocumentByPatientIdAndName(long patientId, String name) {
        // The wildcard already in the caller's prefix and the one appended here both act as LIKE
        // wildcards, so this is a prefix match; only the first matching row is returned.
        String whereStatement = ID_PATIENT + " = " + patientId + " and " + TYPE_DOC + " = 1 and " + NOM + " like '" + name + "%'";
        Cursor cur = db.query(TABLE_NAME, null, whereStatement, null, null, null, null);
        Document document = null;
        if (cur.moveToNext()) {
            document = curToDocument(cur);
        }
        cur.close();
        return document;
    }
}
