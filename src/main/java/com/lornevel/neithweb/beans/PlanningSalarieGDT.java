/*
 * Carries one planned day as a plain mutable bean: a no-argument constructor plus a getter and
 * setter per field, with no logic linking the fields. Nothing enforces the choice between one
 * whole-day type and two half-day types, so any mix of thJour, thMatin, thAprem and their dates
 * can be set, and readers must check which ones are null. TypeHoraire is a static nested class, so
 * it can be built and shared on its own, with no link to the day that holds it.
 */
package com.lornevel.neithweb.beans;

import java.util.Date;

/**
 * One day of an employee's working-time plan (GDT), as sent in planning_gdt. The day may have one
 * type d'horaire for the whole day (thJour) or one per half day (thMatin, thAprem), each with its
 * own start and end.
 */
public class PlanningSalarieGDT {
    /**
     * Int ids here default to 0, so an id that was never set reads back as 0, not as null.
     */
    private int pprId;
    private int contratPprId;
    /**
     * Like every Date in this class these start null, and the getters hand back the stored object
     * itself, so mutating a returned Date changes this bean too.
     */
    private Date dateHeureDeb;
    private Date dateHeureFin;
    /**
     * A java.util.Date holds an instant to the millisecond, so this day still carries a time of
     * day; equals on two such dates compares instants, not calendar days.
     */
    private Date pprDate;
    /**
     * Any of the three types may be null; a null thJour is returned as is, with no fallback to the
     * half-day types.
     */
    private TypeHoraire thJour;
    private TypeHoraire thMatin;
    private TypeHoraire thAprem;
    /**
     * Setting the morning or afternoon bounds does not clear the whole-day bounds or the other
     * half, so stale values stay until they are set again.
     */
    private Date dateHeureDebMatin;
    private Date dateHeureFinMatin;
    private Date dateHeureDebAprem;
    private Date dateHeureFinAprem;

    public PlanningSalarieGDT() {
    }

    public int getPprId() {
        return pprId;
    }

    public void setPprId(int pprId) {
        this.pprId = pprId;
    }

    public int getContratPprId() {
        return contratPprId;
    }

    public void setContratPprId(int contratPprId) {
        this.contratPprId = contratPprId;
    }

    public Date getDateHeureDeb() {
        return dateHeureDeb;
    }

    public void setDateHeureDeb(Date dateHeureDeb) {
        this.dateHeureDeb = dateHeureDeb;
    }

    public Date getDateHeureFin() {
        return dateHeureFin;
    }

    public void setDateHeureFin(Date dateHeureFin) {
        this.dateHeureFin = dateHeureFin;
    }

    public Date getPprDate() {
        return pprDate;
    }

    public void setPprDate(Date pprDate) {
        this.pprDate = pprDate;
    }

    public TypeHoraire getThJour() {
        return thJour;
    }

    public void setThJour(TypeHoraire thJour) {
        this.thJour = thJour;
    }

    public TypeHoraire getThMatin() {
        return thMatin;
    }

    public void setThMatin(TypeHoraire thMatin) {
        this.thMatin = thMatin;
    }

    public TypeHoraire getThAprem() {
        return thAprem;
    }

    public void setThAprem(TypeHoraire thAprem) {
        this.thAprem = thAprem;
    }

    public Date getDateHeureDebMatin() {
        return dateHeureDebMatin;
    }

    public void setDateHeureDebMatin(Date dateHeureDebMatin) {
        this.dateHeureDebMatin = dateHeureDebMatin;
    }

    public Date getDateHeureFinMatin() {
        return dateHeureFinMatin;
    }

    public void setDateHeureFinMatin(Date dateHeureFinMatin) {
        this.dateHeureFinMatin = dateHeureFinMatin;
    }

    public Date getDateHeureDebAprem() {
        return dateHeureDebAprem;
    }

    public void setDateHeureDebAprem(Date dateHeureDebAprem) {
        this.dateHeureDebAprem = dateHeureDebAprem;
    }

    public Date getDateHeureFinAprem() {
        return dateHeureFinAprem;
    }

    public void setDateHeureFinAprem(Date dateHeureFinAprem) {
        this.dateHeureFinAprem = dateHeureFinAprem;
    }

    /**
     * A type d'horaire: its label, display code, colour and amplitudes (whole day, morning,
     * afternoon).
     */
    public static class TypeHoraire {
        private int thId;
        private String libel;
        private String codeAff;
        private String color;
        /**
         * Amplitudes are plain ints defaulting to 0, so an amplitude never set cannot be told
         * apart from one set to 0.
         */
        private int ampliJour;
        private int ampliMatin;
        private int ampliAprem;

        public TypeHoraire() {
        }

        public int getThId() {
            return thId;
        }

        public void setThId(int thId) {
            this.thId = thId;
        }

        public String getLibel() {
            return libel;
        }

        public void setLibel(String libel) {
            this.libel = libel;
        }

        public String getCodeAff() {
            return codeAff;
        }

        public void setCodeAff(String codeAff) {
            this.codeAff = codeAff;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getAmpliJour() {
            return ampliJour;
        }

        public void setAmpliJour(int ampliJour) {
            this.ampliJour = ampliJour;
        }

        public int getAmpliMatin() {
            return ampliMatin;
        }

        public void setAmpliMatin(int ampliMatin) {
            this.ampliMatin = ampliMatin;
        }

        public int getAmpliAprem() {
            return ampliAprem;
        }

        public void setAmpliAprem(int ampliAprem) {
            this.ampliAprem = ampliAprem;
        }
    }
}
