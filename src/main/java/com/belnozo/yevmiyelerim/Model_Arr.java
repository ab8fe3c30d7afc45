package com.belnozo.yevmiyelerim;

/**
 * Holds one text value, used as an item in lists.
 */
public class Model_Arr {
    private String Bilgi;
    public String getbilgi() {
        return Bilgi;
    }
    /**
     * Writes the same field that getbilgi reads.
     */
    public void setTarih(String tar) {
        this.Bilgi = tar;
    }

    public Model_Arr(String spnMth){
        /*********** Firstly take data in model object ******************/
        this.Bilgi =  spnMth;

    }


}
