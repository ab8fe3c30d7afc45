/*
 * Plain holder with a getter and setter per field and no logic. The fields start at zero or empty,
 * so a row that was never filled reads as an employer with an empty title and zero totals.
 */
package com.belnozo.yevmiyelerim;

/**
 * One employer row of the balance report: the employer and its totals per pay type.
 */
class BakiyeRapor_Model {
    private int cisverenID = 0;
    private String cUnvani = "";
    /**
     * Totals are doubles, so an amount such as 12.5 keeps its fraction.
     */
    private double nToplamYevmiye = 0;
    private double nToplamSaatli = 0;
    private double nToplamGoturu = 0;
    /**
     * Payments and expenses are kept apart from the three pay-type totals; the class does no
     * arithmetic, so any balance is worked out by the code that reads them.
     */
    private double nToplamTahsilat = 0;
    private double nToplamGider = 0;

    public int getcisverenID() {
        return cisverenID;
    }

    public void setcisverenID(int cisverenID) {
        this.cisverenID = cisverenID;
    }

    public String getcUnvani() {
        return cUnvani;
    }

    public void setcUnvani(String cUnvani) {
        this.cUnvani = cUnvani;
    }

    public double getnToplamYevmiye() {
        return nToplamYevmiye;
    }

    public void setnToplamYevmiye(double nToplamYevmiye) {
        this.nToplamYevmiye = nToplamYevmiye;
    }

    public double getnToplamSaatli() {
        return nToplamSaatli;
    }

    public void setnToplamSaatli(double nToplamSaatli) {
        this.nToplamSaatli = nToplamSaatli;
    }

    public double getnToplamGoturu() {
        return nToplamGoturu;
    }

    public void setnToplamGoturu(double nToplamGoturu) {
        this.nToplamGoturu = nToplamGoturu;
    }

    public double getnToplamTahsilat() {
        return nToplamTahsilat;
    }

    public void setnToplamTahsilat(double nToplamTahsilat) {
        this.nToplamTahsilat = nToplamTahsilat;
    }

    public double getnToplamGider() {
        return nToplamGider;
    }

    public void setnToplamGider(double nToplamGider) {
        this.nToplamGider = nToplamGider;
    }
}
