/*
 * Holds baslik, Tarih and isverenID strings behind plain getters and setters; the setters store
 * whatever is passed, including null, with no checks.
 */
package com.belnozo.yevmiyelerim;

/**
 * Plain holder whose fields start as empty strings, never null.
 */
class SSS_Model {

    private String baslik="";
    private String Tarih="";
    private String isverenID="";

    public String getbaslik()
    {
        return baslik;
    }

    public void setbaslik(String baslik)
    {
        this.baslik =baslik;
    }

    public String getTarih()
    {
        return Tarih;
    }

    public void setTarih(String tarih)
    {
        this.Tarih=tarih;
    }

    public String getIsverenID()
    {
        return isverenID;
    }
    public void setIsverenID(String isverenID)
    {
        this.isverenID=isverenID;
    }

}
