/*
 * Holds a year and a month as ints, both 0 until set, plus five text values (Yevmiye, Saatli,
 * Goturu, Gider, Tahsilat) that start empty. Each setter stores its argument unchanged and each
 * getter returns it, with no range check on the month and no number parsing of the text fields.
 */
package com.belnozo.yevmiyelerim;

class YeniRapor_Model {

    private int cYil =  0;
    private int cAy = 0;
    private String cYevmiye = "";
    private String cSaatli = "";
    private String cGoturu = "";
    private String cGider = "";
    private String cTahsilat = "";

    public int getYil() {
        return cYil;
    }

    public void setYil(int cYil) {
        this.cYil = cYil;
    }

    public int getAy() {
        return cAy;
    }

    public void setAy(int cAy) {
        this.cAy = cAy;
    }

    public String getYevmiye() {
        return cYevmiye;
    }

    public void setYevmiye(String cYevmiye) {
        this.cYevmiye = cYevmiye;
    }

    public String getSaatli() {
        return cSaatli;
    }

    public void setSaatli(String cSaatli) {
        this.cSaatli = cSaatli;
    }

    public String getGoturu() {
        return cGoturu;
    }

    public void setGoturu(String cGoturu) {
        this.cGoturu = cGoturu;
    }

    public String getGider() {
        return cGider;
    }

    public void setGider(String cGider) {
        this.cGider = cGider;
    }

    public String getTahsilat() {
        return cTahsilat;
    }

    public void setTahsilat(String cTahsilat) {
        this.cTahsilat = cTahsilat;
    }
}
