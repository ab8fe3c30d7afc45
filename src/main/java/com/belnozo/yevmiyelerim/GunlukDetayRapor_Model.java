/*
 * Holds one row of the day-detail list shown by GunDetayGoster. setListData fills in the date
 * parts, the description, the job name, the employer name, the formatted detail text and the
 * record id, and any field it does not set keeps its default of 0 or the empty string. The list
 * reads these back through the getters, and Yenile uses getcKayitID to delete the matching record.
 */
package com.belnozo.yevmiyelerim;

class GunlukDetayRapor_Model {
    /**
     * Date parts default to 0; onItemClick in GunDetayGoster tests for a year above 0 together
     * with a month equal to 0.
     */
    private int cYil=0;
    private int cAy=0;
    private int cGun=0;
    private int cisTuru=0;
    private String cYevmiye="";
    private String cSaatli="";
    private String cGoturu="";
    private String cGider="";
    private String cTahsilat="";
    private String cAlacakAciklama="";
    private String cTahsilatAciklama="";
    private String cIsAdi="";
    private String cIsverenAdi="";
    /**
     * Multi-line text whose lines are joined with \r\n, built for each payment type in
     * setListData.
     */
    private String cIsDetay="";
    /**
     * Record key kept as text; Yenile concatenates it straight into its DELETE ... WHERE KayitID=
     * statement, so it must hold the numeric id read from the query.
     */
    private String cKayitID="";


    public int getYil() {
        return cYil;
    }

    public void setYil(int pYil) {
        this.cYil = pYil;
    }
    public int getAy() {
        return cAy;
    }

    public void setAy(int pAy) {
        this.cAy = pAy;
    }public int getGun() {
        return cGun;
    }

    public void setGun(int pGun) {
        this.cGun = pGun;
    }

    public int getCisTuru() {
        return cisTuru;
    }

    public void setCisTuru(int cisTuru) {
        this.cisTuru = cisTuru;
    }

    public String getcYevmiye() {
        return cYevmiye;
    }

    public void setcYevmiye(String cYevmiye) {
        this.cYevmiye = cYevmiye;
    }

    public String getcSaatli() {
        return cSaatli;
    }

    public void setcSaatli(String cSaatli) {
        this.cSaatli = cSaatli;
    }

    public String getcGoturu() {
        return cGoturu;
    }

    public void setcGoturu(String cGoturu) {
        this.cGoturu = cGoturu;
    }

    public String getcGider() {
        return cGider;
    }

    public void setcGider(String cGider) {
        this.cGider = cGider;
    }

    public String getcTahsilat() {
        return cTahsilat;
    }

    public void setcTahsilat(String cTahsilat) {
        this.cTahsilat = cTahsilat;
    }

    public String getcAlacakAciklama() {
        return cAlacakAciklama;
    }

    public void setcAlacakAciklama(String cAlacakAciklama) {
        this.cAlacakAciklama = cAlacakAciklama;
    }

    public String getcTahsilatAciklama() {
        return cTahsilatAciklama;
    }

    public void setcTahsilatAciklama(String cTahsilatAciklama) {
        this.cTahsilatAciklama = cTahsilatAciklama;
    }

    public String getcIsAdi() {
        return cIsAdi;
    }

    public void setcIsAdi(String cIsAdi) {
        this.cIsAdi = cIsAdi;
    }

    public String getcIsverenAdi() {
        return cIsverenAdi;
    }

    public void setcIsverenAdi(String cIsverenAdi) {
        this.cIsverenAdi = cIsverenAdi;
    }

    public String getcIsDetay() {
        return cIsDetay;
    }

    public void setcIsDetay(String cIsDetay) {
        this.cIsDetay = cIsDetay;
    }

    public String getcKayitID() {
        return cKayitID;
    }

    public void setcKayitID(String cKayitID) {
        this.cKayitID = cKayitID;
    }
}
