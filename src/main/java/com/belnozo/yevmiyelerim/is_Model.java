/*
 * Holds one record's ID, type ID, name, UcretlendirmeTuru, three fee fields (GunlukUcret,
 * SaatlikUcret, ParcaUcret) and a note. Every value is a string, so callers must parse any numbers
 * themselves. Each setter stores its argument unchanged and each getter returns it.
 */
package com.belnozo.yevmiyelerim;

class is_Model {
    /**
     * The IDs start as the text "0" and the other fields as empty text, so an unset ID still
     * parses as a number.
     */
    private String isID = "0";
    private String isTurID = "0";
    private String isAdi = "";
    private String UcretlendirmeTuru = "";
    private String GunlukUcret = "";
    private String SaatlikUcret = "";
    private String ParcaUcret = "";
    private String Aciklama = "";

    public String getIsAdi() {
        return isAdi;
    }

    public void setIsAdi(String isAdi) {
        this.isAdi = isAdi;
    }

    public String getUcretlendirmeTuru() {
        return UcretlendirmeTuru;
    }

    public void setUcretlendirmeTuru(String UcretlendirmeTuru) {
        this.UcretlendirmeTuru =  UcretlendirmeTuru;
    }

    public String getGunlukUcret() {
        return GunlukUcret;
    }

    public void setGunlukUcret(String GunlukUcret) {
        this.GunlukUcret = GunlukUcret;
    }

    public String getSaatlikUcret() {
        return SaatlikUcret;
    }

    public void setSaatlikUcret(String SaatlikUcret) {
        this.SaatlikUcret = SaatlikUcret;
    }

    public String getParcaUcret() {
        return ParcaUcret;
    }

    public void setParcaUcret(String ParcaUcret) {
        this.ParcaUcret = ParcaUcret;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String Aciklama) {
        this.Aciklama = Aciklama;
    }

    public String getIsID() {
        return isID;
    }

    public void setIsID(String isID) {
        this.isID = isID;
    }
}
