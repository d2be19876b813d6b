/*
 * Groups missions that run together by giving each mission id a shared group number in the SQLite
 * table simultane. Because idMission is the primary key, each mission belongs to at most one
 * group. setSimultane links two missions by creating, extending or merging groups, and every other
 * method starts from the getIdSimultane lookup. getMissionsSimultane and getSimultanesListe join
 * the group's members with the mission table to list them.
 */
package com.lornevel.neithweb.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornevel.neithweb.beans.Mission;
import com.lornevel.neithweb.beans.SimultaneMobile;

import java.util.ArrayList;
import java.util.List;

public class SimultaneTable {
    public static final String TABLE_NAME = "simultane";
    public static final String ID_MISSION = "idMission";
    public static final String ID_SIMULTANE = "idSimultane";
    public static final String MAX_SIMULTANE = "maxSimultane";
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            ID_MISSION + " INTEGER PRIMARY KEY, " +
            ID_SIMULTANE + " INTEGER NOT NULL " +
            ");";

    /*
     * Exécute la requête de création de table
     * */
    public static void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    /*
     * Dropper la table si existe , et créer la suivante
     * */
    public static void onUpgrade(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
    private SQLiteDatabase db;

    protected SimultaneTable(SQLiteDatabase db) {
        this.db = db;
    }

    /*
     * @return id du simultane ayant l'id de mission passée, -1 si aucun
     * */
    public long getIdSimultane(long idMission) {
        // idMission is the primary key, so at most one row matches; -1 means the mission belongs
        // to no group.
        Cursor cur = db.query(TABLE_NAME, null, ID_MISSION + "=" + idMission, null, null, null, null, null);
        long r = -1;
        while (cur.moveToNext()) {
            r = cur.getLong(cur.getColumnIndex(ID_SIMULTANE));
        }
        cur.close();
        return r;
    }

    /*
     * @return la liste des missions simultanées associées à la mission d'id spécifié
     * */
    @SuppressLint("Range")
    public ArrayList<Mission> getMissionsSimultane(long idMission) {
        // Group members are joined to mission rows through the mission's idHorizon column; the
        // result includes the mission passed in and is ordered by dh_regulation_pec.
        long idSimultane = getIdSimultane(idMission);
        ArrayList<Mission> ret = new ArrayList<>();
        if (idSimultane != -1) {
            String request = "SELECT * FROM " + TABLE_NAME + " LEFT OUTER JOIN mission" +
                    " ON idHorizon=" + ID_MISSION +
                    " WHERE " + ID_SIMULTANE + "=" + idSimultane + "" +
                    " ORDER BY dh_regulation_pec ASC ";
            Cursor cur = db.rawQuery(request, null);
            while (cur.moveToNext()) {
                Mission mission = MissionTable.curToMission(cur);
                // A left join still yields a row for a group entry with no matching mission; only
                // rows whose built Mission has a nonzero id are kept.
                if (mission.getId() != 0) {
                    ret.add(mission);
                }
            }
            cur.close();
        }
        return ret;
    }

    /*
     * @return rien, simple insertion qui est appelee dans la fonctiojn public long setSimultane(long, long)
     * */
    private void insert(long idMission, long idSimultane) {
        ContentValues cv = new ContentValues();
        cv.put(ID_MISSION, idMission);
        cv.put(ID_SIMULTANE, idSimultane);
        // Called only after getIdSimultane returned -1 for this mission, so no second row is
        // written under the same idMission key.
        db.insert(TABLE_NAME, null, cv);
    }

    /*
     * @return c'est une grande fonction qui cherche d'abord si chaque mission à un identifiant simultané et si n'en a pas et @return -1 sinon cherche la plus grand valeur de simultaneId mis en base et l'incrémente
     * */
    public synchronized long setSimultane(long idMission1, long idMission2) {
        // If both ids are equal, nothing is written and the mission's current group, or -1, is
        // returned. synchronized stops two calls on the same instance from interleaving their
        // reads and writes.
        long idSimultane1 = getIdSimultane(idMission1);
        if (idMission1 != idMission2) {
            long idSimultane2 = getIdSimultane(idMission2);
            if (idSimultane1 == -1 && idSimultane2 == -1) {
                // A new group number is one more than the largest in the table; with groups 1 and
                // 3 present, MAX gives 3 and both missions are inserted under 4.
                Cursor c = db.query(TABLE_NAME, new String[]{"MAX(" + ID_SIMULTANE + ") AS " + MAX_SIMULTANE}, null, null, null, null, null, null);
                long r = 1;
                if (c.moveToNext()) {
                    r = 1 + c.getLong(c.getColumnIndex(MAX_SIMULTANE));
                }
                c.close();

                insert(idMission1, r);
                insert(idMission2, r);
                return r;
            } else if (idSimultane2 == -1) {
                // Only mission 1 has a group, so mission 2 joins it and that number is returned;
                // the next branch handles the opposite case.
                insert(idMission2, idSimultane1);
                return idSimultane1;
            } else if (idSimultane1 == -1) {
                insert(idMission1, idSimultane2);
                return idSimultane2;
            } else {
                if (idSimultane1 != idSimultane2) {
                    // Each mission already has a different group, so every row of the second group
                    // is moved into the first; for example, groups 2 and 5 become a single group
                    // 2.
                    ContentValues cv = new ContentValues();
                    cv.put(ID_SIMULTANE, idSimultane1);

                    db.update(TABLE_NAME, cv, ID_SIMULTANE + "=" + idSimultane2, null);

                    return idSimultane1;
                } else {
                    return idSimultane1;
                }
            }
        }
        return idSimultane1;
    }

    /**
     * Lists the other members of the mission's group, joining on the mission table's _idMission
     * column and ordering by num_simultane. Each entry gets an empty label and the group number,
     * so all entries carry the same number.
     */
    @SuppressLint("Range")
    /*
     * @return une liste de simultane mobile à partir d'une mission spécifiée
     * */ public List<SimultaneMobile> getSimultanesListe(long idMission) {
        long idSimultane = getIdSimultane(idMission);
        List<SimultaneMobile> liste = new ArrayList<SimultaneMobile>();
        if (idSimultane != -1) {
            String request = "SELECT * FROM " + TABLE_NAME + " LEFT OUTER JOIN mission" +
                    " ON _idMission=" + ID_MISSION +
                    " WHERE " + ID_SIMULTANE + "=" + idSimultane + "" +
                    " AND " + ID_MISSION + "<>" + idMission +
                    " ORDER BY num_simultane";
            Cursor cur = db.rawQuery(request, null);
            int num;
            while (cur.moveToNext()) {
                num = cur.getInt(cur.getColumnIndex(ID_SIMULTANE));
                liste.add(new SimultaneMobile("", num));
            }
            cur.close();
        }
        return liste;
    }


    /*
     * Supprimer les missions simultanées
     * */
    public void eraseBD() {
        db.delete(TABLE_NAME, null, null);
    }

    /**
     * Removes the mission from its group and returns the number of rows deleted, 0 or 1; the
     * remaining members keep their group number.
     */
    public int deleteByIdMission(long idh) {
        return db.delete(TABLE_NAME, ID_MISSION + "=?", new String[]{idh + ""});
    }

}
