/*
 * Holds four radius values set together in the constructor, then read or replaced one at a time;
 * no unit or range check is applied, so negatives or NaN are kept as given.
 */
package com.lornevel.outils;

public class Rayon {
    private double rayonArrZone;
    private double rayonPEC;
    private double rayonArrDest;
    private double rayonDepose;

    /**
     * Arguments follow the order rayonArrZone, rayonPEC, rayonArrDest, rayonDepose; since all are
     * double, swapping two compiles without complaint.
     */
    public Rayon(double rayonArrZone, double rayonPEC, double rayonArrDest, double rayonDepose) {
        this.rayonArrZone = rayonArrZone;
        this.rayonPEC = rayonPEC;
        this.rayonArrDest = rayonArrDest;
        this.rayonDepose = rayonDepose;
    }

    public double getRayonArrZone() {
        return rayonArrZone;
    }

    public void setRayonArrZone(double rayonArrZone) {
        this.rayonArrZone = rayonArrZone;
    }

    public double getRayonPEC() {
        return rayonPEC;
    }

    public void setRayonPEC(double rayonPEC) {
        this.rayonPEC = rayonPEC;
    }

    public double getRayonArrDest() {
        return rayonArrDest;
    }

    public void setRayonArrDest(double rayonArrDest) {
        this.rayonArrDest = rayonArrDest;
    }

    public double getRayonDepose() {
        return rayonDepose;
    }

    public void setRayonDepose(double rayonDepose) {
        this.rayonDepose = rayonDepose;
    }
}
