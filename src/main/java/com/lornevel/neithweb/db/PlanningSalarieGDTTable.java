/*
 * Stores an employee's planning entries in a local SQLite table and reads them back as
 * PlanningSalarieGDT objects. Each entry has an overall start, end and day, separate morning and
 * afternoon start and end times, and up to three links to type_horaire rows. Dates are kept as
 * epoch milliseconds: 0 is written for a missing date, and any value of 0 or less is read back as
 * null. Writers first push each attached TypeHoraire through the shared MyDataBase instance, then
 * write the entry row with the type ids as foreign keys. The week query joins type_horaire three
 * times to return fully filled schedule types, while getAll maps bare rows and attaches types that
 * hold only their id.
 */
package com.lornevel.neithweb.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.PlanningSalarieGDT;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Wraps one SQLiteDatabase handle given at construction. The static onCreate and onUpgrade take
 * their own handle, so they work without an instance.
 */
public class PlanningSalarieGDTTable {

    public static final String TABLE_NAME = "planning_salarie_gdt";

    /**
     * Primary key taken from the entry itself, not generated by SQLite. Both insert and insertAll
     * always supply it, so a second row with the same value fails to insert.
     */
    public static final String COLUMN_PPR_ID = "ppr_id";
    /**
     * Identifies the employee a row belongs to. The week query and the deletes in insertAll filter
     * on it, while getAll and eraseBD ignore it.
     */
    public static final String COLUMN_CODE_SALARIE = "code_salarie";

    public static final String COLUMN_CONTRAT_PPR_ID = "contrat_ppr_id";
    /**
     * Epoch milliseconds, like every date column here. The week query and the range delete in
     * insertAll compare against this column.
     */
    public static final String COLUMN_DATE_HEURE_DEB = "date_heure_deb";
    public static final String COLUMN_DATE_HEURE_FIN = "date_heure_fin";
    public static final String COLUMN_PPR_DATE = "ppr_date";

    /**
     * Three optional links to type_horaire.th_id, for the whole day, the morning and the
     * afternoon. Each is written as SQL NULL when the entry has no such object.
     */
    public static final String COLUMN_TH_JOUR_ID = "th_jour_id";
    public static final String COLUMN_TH_MATIN_ID = "th_matin_id";
    public static final String COLUMN_TH_APREM_ID = "th_aprem_id";

    /**
     * Morning and afternoon times are stored flat on the row, not in the type_horaire link, using
     * the same 0-for-missing rule as the main dates.
     */
    public static final String COLUMN_DATE_HEURE_DEB_MATIN = "date_heure_deb_matin";
    public static final String COLUMN_DATE_HEURE_FIN_MATIN = "date_heure_fin_matin";
    public static final String COLUMN_DATE_HEURE_DEB_APREM = "date_heure_deb_aprem";
    public static final String COLUMN_DATE_HEURE_FIN_APREM = "date_heure_fin_aprem";

    /**
     * Every date column is INTEGER, so millisecond values compare numerically. The foreign keys
     * point at type_horaire, which both writers fill before inserting an entry row.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + COLUMN_PPR_ID + " INTEGER PRIMARY KEY, "
            + COLUMN_CODE_SALARIE + " TEXT, "
            + COLUMN_CONTRAT_PPR_ID + " INTEGER, "
            + COLUMN_DATE_HEURE_DEB + " INTEGER, "
            + COLUMN_DATE_HEURE_FIN + " INTEGER, "
            + COLUMN_PPR_DATE + " INTEGER, "
            + COLUMN_TH_JOUR_ID + " INTEGER, "
            + COLUMN_TH_MATIN_ID + " INTEGER, "
            + COLUMN_TH_APREM_ID + " INTEGER, "
            + COLUMN_DATE_HEURE_DEB_MATIN + " INTEGER, "
            + COLUMN_DATE_HEURE_FIN_MATIN + " INTEGER, "
            + COLUMN_DATE_HEURE_DEB_APREM + " INTEGER, "
            + COLUMN_DATE_HEURE_FIN_APREM + " INTEGER, "
            + "FOREIGN KEY(" + COLUMN_TH_JOUR_ID + ") REFERENCES type_horaire(th_id), "
            + "FOREIGN KEY(" + COLUMN_TH_MATIN_ID + ") REFERENCES type_horaire(th_id), "
            + "FOREIGN KEY(" + COLUMN_TH_APREM_ID + ") REFERENCES type_horaire(th_id)"
            + ");";

    /**
     * Handle used by every instance method; insertAll begins and ends its transaction on it.
     */
    private SQLiteDatabase db;

    /**
     * The handle is only kept here, not opened or closed, so its lifetime belongs to the caller.
     */
    protected PlanningSalarieGDTTable(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Has no IF NOT EXISTS, so running it on a database that already holds the table throws.
     */
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
    }

    public static void onUpgrade(SQLiteDatabase db) {
        // Dropping discards every stored entry for every employee; nothing is migrated, and the
        // table comes back empty with the current columns.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void eraseBD() {
        // A null where clause removes every row for all employees but keeps the table and its
        // schema.
        this.db.delete(TABLE_NAME, null, null);
    }

    /**
     * Maps the current row of a cursor over the raw table, so it expects the real column names.
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, as it would be
     * for the renamed columns of the week query.
     */
    private PlanningSalarieGDT cursorToPlanning(Cursor cursor) {
        PlanningSalarieGDT p = new PlanningSalarieGDT();

        // Index Master
        int idxPprId = cursor.getColumnIndexOrThrow(COLUMN_PPR_ID);
        int idxContratPprId = cursor.getColumnIndexOrThrow(COLUMN_CONTRAT_PPR_ID);
        int idxDateDeb = cursor.getColumnIndexOrThrow(COLUMN_DATE_HEURE_DEB);
        int idxDateFin = cursor.getColumnIndexOrThrow(COLUMN_DATE_HEURE_FIN);
        int idxPprDate = cursor.getColumnIndexOrThrow(COLUMN_PPR_DATE);

        // Assignation Master
        p.setPprId(cursor.getInt(idxPprId));
        p.setContratPprId(cursor.getInt(idxContratPprId));

        // Dates Master
        long longMasterDeb = cursor.getLong(idxDateDeb);
        long longMasterFin = cursor.getLong(idxDateFin);
        long longMasterDate = cursor.getLong(idxPprDate);

        // A 0 written for a null date comes back as null, so missing dates stay missing across a
        // round trip. A timestamp at or before the epoch would also read as null.
        p.setDateHeureDeb(longMasterDeb > 0 ? new Date(longMasterDeb) : null);
        p.setDateHeureFin(longMasterFin > 0 ? new Date(longMasterFin) : null);
        p.setPprDate(longMasterDate > 0 ? new Date(longMasterDate) : null);

        // Index & Data Matin
        int idxDateDebMatin = cursor.getColumnIndexOrThrow(COLUMN_DATE_HEURE_DEB_MATIN);
        int idxDateFinMatin = cursor.getColumnIndexOrThrow(COLUMN_DATE_HEURE_FIN_MATIN);

        long longMatinDeb = cursor.getLong(idxDateDebMatin);
        long longMatinFin = cursor.getLong(idxDateFinMatin);

        p.setDateHeureDebMatin(longMatinDeb > 0 ? new Date(longMatinDeb) : null);
        p.setDateHeureFinMatin(longMatinFin > 0 ? new Date(longMatinFin) : null);

        // Index & Data Aprem
        int idxDateDebAprem = cursor.getColumnIndexOrThrow(COLUMN_DATE_HEURE_DEB_APREM);
        int idxDateFinAprem = cursor.getColumnIndexOrThrow(COLUMN_DATE_HEURE_FIN_APREM);

        long longAprDeb = cursor.getLong(idxDateDebAprem);
        long longAprFin = cursor.getLong(idxDateFinAprem);

        p.setDateHeureDebAprem(longAprDeb > 0 ? new Date(longAprDeb) : null);
        p.setDateHeureFinAprem(longAprFin > 0 ? new Date(longAprFin) : null);

        // Index IDs Horaires
        int idxThJourId = cursor.getColumnIndexOrThrow(COLUMN_TH_JOUR_ID);
        int idxThMatinId = cursor.getColumnIndexOrThrow(COLUMN_TH_MATIN_ID);
        int idxThApremId = cursor.getColumnIndexOrThrow(COLUMN_TH_APREM_ID);

        // Only ids above 0 give a TypeHoraire below, and this query has no join, so an id of 0 or
        // less leaves that link unset.
        int tjId = cursor.getInt(idxThJourId);
        int tmId = cursor.getInt(idxThMatinId);
        int taId = cursor.getInt(idxThApremId);

        // Détails des objets (seul l'identifiant est connu ici)
        if (tjId > 0) {
            // Only thId is set; libel, code, color and amplitudes stay at their defaults because
            // this method does not read type_horaire.
            PlanningSalarieGDT.TypeHoraire th = new PlanningSalarieGDT.TypeHoraire();
            th.setThId(tjId);
            p.setThJour(th);
        }
        if (tmId > 0) {
            PlanningSalarieGDT.TypeHoraire th = new PlanningSalarieGDT.TypeHoraire();
            th.setThId(tmId);
            p.setThMatin(th);
        }
        if (taId > 0) {
            PlanningSalarieGDT.TypeHoraire th = new PlanningSalarieGDT.TypeHoraire();
            th.setThId(taId);
            p.setThAprem(th);
        }

        return p;
    }

    /**
     * Returns the employee's entries that touch the Monday-to-Sunday week containing
     * dateHeureActuelle, computed in the device's default time zone, with full type_horaire
     * details joined in. The list is empty when nothing matches.
     */
    public ArrayList<PlanningSalarieGDT> getPlanningByWeek(Date dateHeureActuelle, String codeSalarie) {

        ArrayList<PlanningSalarieGDT> list = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateHeureActuelle);
        // Truncates to local midnight so the week bound starts at 00:00:00.000.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int jourSemaine = cal.get(Calendar.DAY_OF_WEEK);
        // Calendar.SUNDAY is 1 and MONDAY is 2, so Sunday steps back 6 days and any other day
        // steps back DAY_OF_WEEK minus 2. For example, a Wednesday (4) gives 2 - 4 = -2. The week
        // starts on Monday because of this arithmetic, whatever the locale's first day of the
        // week.
        int diffLundi = (jourSemaine == Calendar.SUNDAY) ? -6 : (Calendar.MONDAY - jourSemaine);
        cal.add(Calendar.DAY_OF_MONTH, diffLundi);
        // Lower bound: Monday 00:00:00.000 local time.
        long startWeek = cal.getTimeInMillis();
        // Sunday is six days after Monday. Setting 23:59:59.999 makes the inclusive BETWEEN cover
        // that whole last day.
        cal.add(Calendar.DAY_OF_MONTH, 6);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long endWeek = cal.getTimeInMillis();
        // The LEFT JOINs keep entries that have no type link, filling those joined columns with
        // NULL. Each type_horaire copy gets prefixed aliases so the three don't clash, and the
        // date columns get short aliases, so this method maps rows itself instead of calling
        // cursorToPlanning. An entry that starts before Monday and ends after Sunday passes only
        // the third test.
        String sql = "SELECT " +
                "  p." + COLUMN_PPR_ID + " AS " + COLUMN_PPR_ID + ", " +
                "  p." + COLUMN_CONTRAT_PPR_ID + " AS " + COLUMN_CONTRAT_PPR_ID + ", " +
                "  p." + COLUMN_DATE_HEURE_DEB + " AS date_deb, " +
                "  p." + COLUMN_DATE_HEURE_FIN + " AS date_fin, " +
                "  p." + COLUMN_PPR_DATE + " AS " + COLUMN_PPR_DATE + ", " +
                "  p." + COLUMN_DATE_HEURE_DEB_MATIN + " AS date_deb_matin, " +
                "  p." + COLUMN_DATE_HEURE_FIN_MATIN + " AS date_fin_matin, " +
                "  p." + COLUMN_DATE_HEURE_DEB_APREM + " AS date_deb_aprem, " +
                "  p." + COLUMN_DATE_HEURE_FIN_APREM + " AS date_fin_aprem, " +
                "  tJour.th_id AS jour_th_id, " +
                "  tJour.libel AS jour_libel, " +
                "  tJour.code_aff AS jour_code_aff, " +
                "  tJour.color AS jour_color, " +
                "  tJour.ampli_jour AS jour_ampli_jour, " +
                "  tJour.ampli_matin AS jour_ampli_matin, " +
                "  tJour.ampli_aprem AS jour_ampli_aprem, " +
                "  tMatin.th_id AS matin_th_id, " +
                "  tMatin.libel AS matin_libel, " +
                "  tMatin.code_aff AS matin_code_aff, " +
                "  tMatin.color AS matin_color, " +
                "  tMatin.ampli_jour AS matin_ampli_jour, " +
                "  tMatin.ampli_matin AS matin_ampli_matin, " +
                "  tMatin.ampli_aprem AS matin_ampli_aprem, " +
                "  tAprem.th_id AS aprem_th_id, " +
                "  tAprem.libel AS aprem_libel, " +
                "  tAprem.code_aff AS aprem_code_aff, " +
                "  tAprem.color AS aprem_color, " +
                "  tAprem.ampli_jour AS aprem_ampli_jour, " +
                "  tAprem.ampli_matin AS aprem_ampli_matin, " +
                "  tAprem.ampli_aprem AS aprem_ampli_aprem " +
                "FROM " + TABLE_NAME + " p " +
                "LEFT JOIN type_horaire tJour " +
                "       ON p." + COLUMN_TH_JOUR_ID + " = tJour.th_id " +
                "LEFT JOIN type_horaire tMatin " +
                "       ON p." + COLUMN_TH_MATIN_ID + " = tMatin.th_id " +
                "LEFT JOIN type_horaire tAprem " +
                "       ON p." + COLUMN_TH_APREM_ID + " = tAprem.th_id " +
                "WHERE ( (p." + COLUMN_DATE_HEURE_DEB + " BETWEEN ? AND ?) " +
                "     OR (p." + COLUMN_DATE_HEURE_FIN + " BETWEEN ? AND ?) " +
                "     OR (p." + COLUMN_DATE_HEURE_DEB + " < ? AND p." + COLUMN_DATE_HEURE_FIN + " > ?) ) " +
                "  AND p." + COLUMN_CODE_SALARIE + " = ?";

        // The bounds are bound as text. Because the compared columns have INTEGER affinity, SQLite
        // converts them to numbers before comparing.
        String[] selectionArgs = {
                String.valueOf(startWeek), String.valueOf(endWeek), // 1) DATE_HEURE_DEB dans la semaine
                String.valueOf(startWeek), String.valueOf(endWeek), // 2) DATE_HEURE_FIN dans la semaine
                String.valueOf(startWeek), String.valueOf(endWeek), // 3) période chevauchante
                codeSalarie
        };

        Cursor cursor = null;
        try {
            cursor = this.db.rawQuery(sql, selectionArgs);

            // moveToFirst returns false on an empty result, leaving the list empty.
            if (cursor != null && cursor.moveToFirst()) {
                // Récupération des indices (Master et Aplaties)
                int idxPprId = cursor.getColumnIndexOrThrow(COLUMN_PPR_ID);
                // Column indices are looked up once before the loop, not once per row.
                int idxContrat = cursor.getColumnIndexOrThrow(COLUMN_CONTRAT_PPR_ID);
                int idxDateDeb = cursor.getColumnIndexOrThrow("date_deb");
                int idxDateFin = cursor.getColumnIndexOrThrow("date_fin");
                int idxPprDate = cursor.getColumnIndexOrThrow(COLUMN_PPR_DATE);
                int idxDateDebMatin = cursor.getColumnIndexOrThrow("date_deb_matin");
                int idxDateFinMatin = cursor.getColumnIndexOrThrow("date_fin_matin");
                int idxDateDebAprem = cursor.getColumnIndexOrThrow("date_deb_aprem");
                int idxDateFinAprem = cursor.getColumnIndexOrThrow("date_fin_aprem");

                int idxJourId = cursor.getColumnIndexOrThrow("jour_th_id");
                int idxJourLibel = cursor.getColumnIndexOrThrow("jour_libel");
                int idxJourCode = cursor.getColumnIndexOrThrow("jour_code_aff");
                int idxJourColor = cursor.getColumnIndexOrThrow("jour_color");
                int idxJourAJour = cursor.getColumnIndexOrThrow("jour_ampli_jour");
                int idxJourAMatin = cursor.getColumnIndexOrThrow("jour_ampli_matin");
                int idxJourAAprem = cursor.getColumnIndexOrThrow("jour_ampli_aprem");

                int idxMatinId = cursor.getColumnIndexOrThrow("matin_th_id");
                int idxMatinLibel = cursor.getColumnIndexOrThrow("matin_libel");
                int idxMatinCode = cursor.getColumnIndexOrThrow("matin_code_aff");
                int idxMatinColor = cursor.getColumnIndexOrThrow("matin_color");
                int idxMatinAJour = cursor.getColumnIndexOrThrow("matin_ampli_jour");
                int idxMatinAMatin = cursor.getColumnIndexOrThrow("matin_ampli_matin");
                int idxMatinAAprem = cursor.getColumnIndexOrThrow("matin_ampli_aprem");

                int idxApremId = cursor.getColumnIndexOrThrow("aprem_th_id");
                int idxApremLibel = cursor.getColumnIndexOrThrow("aprem_libel");
                int idxApremCode = cursor.getColumnIndexOrThrow("aprem_code_aff");
                int idxApremColor = cursor.getColumnIndexOrThrow("aprem_color");
                int idxApremAJour = cursor.getColumnIndexOrThrow("aprem_ampli_jour");
                int idxApremAMatin = cursor.getColumnIndexOrThrow("aprem_ampli_matin");
                int idxApremAAprem = cursor.getColumnIndexOrThrow("aprem_ampli_aprem");

                do {
                    PlanningSalarieGDT planning = new PlanningSalarieGDT();

                    // --- Master ---
                    planning.setPprId(cursor.getInt(idxPprId));
                    planning.setContratPprId(cursor.getInt(idxContrat));
                    long startVal = cursor.getLong(idxDateDeb);
                    long endVal = cursor.getLong(idxDateFin);
                    long pprDateVal = cursor.getLong(idxPprDate);
                    // The same rule as cursorToPlanning applies here: a stored value of 0 or less
                    // becomes null.
                    planning.setDateHeureDeb(startVal > 0 ? new Date(startVal) : null);
                    planning.setDateHeureFin(endVal > 0 ? new Date(endVal) : null);
                    planning.setPprDate(pprDateVal > 0 ? new Date(pprDateVal) : null);

                    // --- MATIN (dates) ---
                    long debMatVal = cursor.getLong(idxDateDebMatin);
                    long finMatVal = cursor.getLong(idxDateFinMatin);
                    planning.setDateHeureDebMatin(debMatVal > 0 ? new Date(debMatVal) : null);
                    planning.setDateHeureFinMatin(finMatVal > 0 ? new Date(finMatVal) : null);

                    // --- APREM (dates) ---
                    long debApVal = cursor.getLong(idxDateDebAprem);
                    long finApVal = cursor.getLong(idxDateFinAprem);
                    planning.setDateHeureDebAprem(debApVal > 0 ? new Date(debApVal) : null);
                    planning.setDateHeureFinAprem(finApVal > 0 ? new Date(finApVal) : null);

                    // --- Jour ---
                    if (cursor.getInt(idxJourId) != 0 ||
                            cursor.getString(idxJourLibel) != null ||
                            cursor.getString(idxJourCode) != null ||
                            cursor.getString(idxJourColor) != null ||
                            cursor.getInt(idxJourAJour) != 0 ||
                            cursor.getInt(idxJourAMatin) != 0 ||
                            cursor.getInt(idxJourAAprem) != 0) {
                        // Reached when at least one joined column reads as non-null or non-zero.
                        // In that case every joined field is copied into a fresh TypeHoraire.
                        PlanningSalarieGDT.TypeHoraire th = new PlanningSalarieGDT.TypeHoraire();
                        th.setThId(cursor.getInt(idxJourId));
                        th.setLibel(cursor.getString(idxJourLibel));
                        th.setCodeAff(cursor.getString(idxJourCode));
                        th.setColor(cursor.getString(idxJourColor));
                        th.setAmpliJour(cursor.getInt(idxJourAJour));
                        th.setAmpliMatin(cursor.getInt(idxJourAMatin));
                        th.setAmpliAprem(cursor.getInt(idxJourAAprem));
                        planning.setThJour(th);
                    } else {
                        planning.setThAprem(null);
                    }

                    // --- Matin ---
                    if (cursor.getInt(idxMatinId) != 0 ||
                            cursor.getString(idxMatinLibel) != null ||
                            cursor.getString(idxMatinCode) != null ||
                            cursor.getString(idxMatinColor) != null ||
                            cursor.getInt(idxMatinAJour) != 0 ||
                            cursor.getInt(idxMatinAMatin) != 0 ||
                            cursor.getInt(idxMatinAAprem) != 0) {
                        PlanningSalarieGDT.TypeHoraire th = new PlanningSalarieGDT.TypeHoraire();
                        th.setThId(cursor.getInt(idxMatinId));
                        th.setLibel(cursor.getString(idxMatinLibel));
                        th.setCodeAff(cursor.getString(idxMatinCode));
                        th.setColor(cursor.getString(idxMatinColor));
                        th.setAmpliJour(cursor.getInt(idxMatinAJour));
                        th.setAmpliMatin(cursor.getInt(idxMatinAMatin));
                        th.setAmpliAprem(cursor.getInt(idxMatinAAprem));
                        planning.setThMatin(th);
                    } else {
                        planning.setThAprem(null);
                    }

                    // --- Après-midi ---
                    if (cursor.getInt(idxApremId) != 0 ||
                            cursor.getString(idxApremLibel) != null ||
                            cursor.getString(idxApremCode) != null ||
                            cursor.getString(idxApremColor) != null ||
                            cursor.getInt(idxApremAJour) != 0 ||
                            cursor.getInt(idxApremAMatin) != 0 ||
                            cursor.getInt(idxApremAAprem) != 0) {
                        PlanningSalarieGDT.TypeHoraire th = new PlanningSalarieGDT.TypeHoraire();
                        th.setThId(cursor.getInt(idxApremId));
                        th.setLibel(cursor.getString(idxApremLibel));
                        th.setCodeAff(cursor.getString(idxApremCode));
                        th.setColor(cursor.getString(idxApremColor));
                        th.setAmpliJour(cursor.getInt(idxApremAJour));
                        th.setAmpliMatin(cursor.getInt(idxApremAMatin));
                        th.setAmpliAprem(cursor.getInt(idxApremAAprem));
                        planning.setThAprem(th);
                    } else {
                        planning.setThAprem(null);
                    }

                    // Rows are added in the order SQLite returns them, and the query has no ORDER
                    // BY, so that order is not fixed.
                    list.add(planning);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when a getColumnIndexOrThrow call
            // throws.
            if (cursor != null) cursor.close();
        }

        return list;
    }

    /**
     * Inserts one entry for codeSalarie and returns true only if the row was written. Type objects
     * are upserted first, one at a time and outside any transaction opened here, so a later
     * failure leaves earlier type writes in place. Any exception, including one from a null p, is
     * caught and reported as false.
     */
    public boolean insert(PlanningSalarieGDT p, String codeSalarie) {
        long result;
        try {
            // 1. Gestion des objets imbriqués (Détails de l'objet Master)
            if (p.getThJour() != null) {
                // Stops at the first failed upsert, before this table is touched.
                if (!MyDataBase.getInstance().TypeHoraire().insertOrUpdate(p.getThJour())) return false;
            }
            if (p.getThMatin() != null) {
                if (!MyDataBase.getInstance().TypeHoraire().insertOrUpdate(p.getThMatin())) return false;
            }
            if (p.getThAprem() != null) {
                if (!MyDataBase.getInstance().TypeHoraire().insertOrUpdate(p.getThAprem())) return false;
            }

            // 2. Préparation des ContentValues pour l'objet Master
            android.content.ContentValues values = new android.content.ContentValues();

            // The caller's ppr_id becomes the key. If a row with that id already exists,
            // SQLiteDatabase.insert returns -1 instead of replacing it.
            values.put(COLUMN_PPR_ID, p.getPprId());
            values.put(COLUMN_CODE_SALARIE, codeSalarie);
            values.put(COLUMN_CONTRAT_PPR_ID, p.getContratPprId());

            // Champs de date et heures
            values.put(COLUMN_DATE_HEURE_DEB, (p.getDateHeureDeb() != null ? p.getDateHeureDeb().getTime() : 0));
            // A null date is written as 0, which the readers turn back into null.
            values.put(COLUMN_DATE_HEURE_FIN, (p.getDateHeureFin() != null ? p.getDateHeureFin().getTime() : 0));
            values.put(COLUMN_PPR_DATE, (p.getPprDate() != null ? p.getPprDate().getTime() : 0));

            // 3. Stockage des dates aplaties
            values.put(COLUMN_DATE_HEURE_DEB_MATIN, (p.getDateHeureDebMatin() != null ? p.getDateHeureDebMatin().getTime() : 0));
            values.put(COLUMN_DATE_HEURE_FIN_MATIN, (p.getDateHeureFinMatin() != null ? p.getDateHeureFinMatin().getTime() : 0));
            values.put(COLUMN_DATE_HEURE_DEB_APREM, (p.getDateHeureDebAprem() != null ? p.getDateHeureDebAprem().getTime() : 0));
            values.put(COLUMN_DATE_HEURE_FIN_APREM, (p.getDateHeureFinAprem() != null ? p.getDateHeureFinAprem().getTime() : 0));

            // 4. Stockage des clés étrangères pour les horaires
            values.put(COLUMN_TH_JOUR_ID, (p.getThJour() != null ? p.getThJour().getThId() : null));
            // A null here is stored as SQL NULL, so an entry without that type has no foreign key
            // value.
            values.put(COLUMN_TH_MATIN_ID, (p.getThMatin() != null ? p.getThMatin().getThId() : null));
            values.put(COLUMN_TH_APREM_ID, (p.getThAprem() != null ? p.getThAprem().getThId() : null));

            // 5. Insertion en base de données
            result = this.db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            // Errors are printed and turned into false, so callers never see the exception.
            e.printStackTrace();
            return false;
        }

        // L'insertion retourne l'ID de la ligne ou -1 en cas d'erreur
        return result != -1;
    }

    /**
     * Replaces an employee's entries with the given list in one transaction. It deletes stored
     * rows that share a ppr_id with the list and rows whose start falls within the days the list
     * covers, then upserts the types and inserts each entry. Any failure rolls all of it back and
     * returns false. An empty list deletes nothing and returns true.
     */
    public boolean insertAll(List<PlanningSalarieGDT> plannings, String codeSalarie) {
        try {
            // 1. Début de la transaction pour garantir l'intégrité des données
            this.db.beginTransaction();

            // 2. Identification des limites temporelles à effacer
            long minTimestamp = Long.MAX_VALUE;
            // Starting at the extreme values lets the first dated entry set both bounds. If no
            // entry updates the minimum, the min <= max test below skips the range delete.
            long maxTimestamp = Long.MIN_VALUE;

            for (PlanningSalarieGDT p : plannings) {
                // A null start or end is treated as 0. A null start is kept out of the minimum, so
                // it never widens the range back to the day around the epoch.
                long startDay = getStartOfDayMillis(p.getDateHeureDeb() != null ? p.getDateHeureDeb().getTime() : 0);
                long endDay = getEndOfDayMillis(p.getDateHeureFin() != null ? p.getDateHeureFin().getTime() : 0);

                // Example: entries from 08:00 to 12:00 on the 3rd and from 14:00 to 18:00 on the
                // 5th give min = 3rd 00:00:00.000 and max = 5th 23:59:59.999 local time. Whole
                // days are cleared, not just the spans.
                if (p.getDateHeureDeb() != null && startDay < minTimestamp) minTimestamp = startDay;
                if (endDay > maxTimestamp) maxTimestamp = endDay;

                // The employee's stored row with the same ppr_id is removed, whatever its start.
                this.db.delete(TABLE_NAME, COLUMN_PPR_ID + " = ? AND " + COLUMN_CODE_SALARIE + " = ?",
                        new String[]{String.valueOf(p.getPprId()), codeSalarie});
            }

            // 3. Nettoyage automatique par tranche de temps
            if (minTimestamp <= maxTimestamp) {
                // The range is tested on date_heure_deb only. The employee's rows with the same
                // ppr_id were already deleted above, whatever their stored start.
                String whereClause = COLUMN_DATE_HEURE_DEB + " >= ? AND " +
                        COLUMN_DATE_HEURE_DEB + " <= ? AND " +
                        COLUMN_CODE_SALARIE + " = ?";

                // Both bounds are inclusive, and only this employee's rows are removed.
                String[] whereArgs = {
                        String.valueOf(minTimestamp),
                        String.valueOf(maxTimestamp),
                        codeSalarie
                };

                this.db.delete(TABLE_NAME, whereClause, whereArgs);
            }

            // 4. Boucle d'insertion
            for (PlanningSalarieGDT p : plannings) {

                // A false result from an upsert becomes an exception, so the catch ends the
                // transaction without committing and the deletes above are undone too.
                if (p.getThJour() != null && !MyDataBase.getInstance().TypeHoraire().insertOrUpdate(p.getThJour()))
                    throw new Exception("Erreur insertion TypeHoraire Jour");
                if (p.getThMatin() != null && !MyDataBase.getInstance().TypeHoraire().insertOrUpdate(p.getThMatin()))
                    throw new Exception("Erreur insertion TypeHoraire Matin");
                if (p.getThAprem() != null && !MyDataBase.getInstance().TypeHoraire().insertOrUpdate(p.getThAprem()))
                    throw new Exception("Erreur insertion TypeHoraire Aprem");

                // Same column mapping as insert, so rows from either path read back alike.
                ContentValues values = new ContentValues();
                values.put(COLUMN_PPR_ID, p.getPprId());
                values.put(COLUMN_CODE_SALARIE, codeSalarie);
                values.put(COLUMN_CONTRAT_PPR_ID, p.getContratPprId());

                // Dates Master
                values.put(COLUMN_DATE_HEURE_DEB, (p.getDateHeureDeb() != null ? p.getDateHeureDeb().getTime() : 0));
                values.put(COLUMN_DATE_HEURE_FIN, (p.getDateHeureFin() != null ? p.getDateHeureFin().getTime() : 0));
                values.put(COLUMN_PPR_DATE, (p.getPprDate() != null ? p.getPprDate().getTime() : 0));

                // Dates Aplaties
                values.put(COLUMN_DATE_HEURE_DEB_MATIN, (p.getDateHeureDebMatin() != null ? p.getDateHeureDebMatin().getTime() : 0));
                values.put(COLUMN_DATE_HEURE_FIN_MATIN, (p.getDateHeureFinMatin() != null ? p.getDateHeureFinMatin().getTime() : 0));
                values.put(COLUMN_DATE_HEURE_DEB_APREM, (p.getDateHeureDebAprem() != null ? p.getDateHeureDebAprem().getTime() : 0));
                values.put(COLUMN_DATE_HEURE_FIN_APREM, (p.getDateHeureFinAprem() != null ? p.getDateHeureFinAprem().getTime() : 0));

                // Clés étrangères
                values.put(COLUMN_TH_JOUR_ID, (p.getThJour() != null ? p.getThJour().getThId() : null));
                values.put(COLUMN_TH_MATIN_ID, (p.getThMatin() != null ? p.getThMatin().getThId() : null));
                values.put(COLUMN_TH_APREM_ID, (p.getThAprem() != null ? p.getThAprem().getThId() : null));

                // ppr_id is the primary key. A duplicate within the list, or one stored for another
                // employee, makes insert return -1 and aborts the batch.
                long result = this.db.insert(TABLE_NAME, null, values);
                if (result == -1) {
                    throw new Exception("Échec d'insertion pour le Planning ID: " + p.getPprId());
                }
            }

            // Marks the transaction for commit. Without this call, endTransaction in finally rolls
            // back every delete and insert above.
            this.db.setTransactionSuccessful();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path and commits only if setTransactionSuccessful was reached.
            this.db.endTransaction();
        }
    }

    /**
     * Returns every row for every employee, unfiltered and in SQLite's default order, mapped
     * through cursorToPlanning. The type objects carry only their id.
     */
    public List<PlanningSalarieGDT> getAll() {
        List<PlanningSalarieGDT> list = new ArrayList<>();
        String query = "SELECT * FROM " + TABLE_NAME;

        Cursor cursor = null;
        try {
            cursor = this.db.rawQuery(query, null);

            // moveToFirst returns false on an empty table, giving an empty list.
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursorToPlanning(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Utilitaires
     **/

    private long getStartOfDayMillis(long timestamp) {
        // Uses the device's default time zone. For example, 14:30 on a given day becomes
        // 00:00:00.000 of that same local day.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Local end of day, 23:59:59.999, used by insertAll as the inclusive upper bound of its range
     * delete.
     */
    private long getEndOfDayMillis(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

}
