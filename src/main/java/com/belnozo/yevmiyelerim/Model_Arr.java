/*
 * Holds one string, set by the constructor or setbilgi and read back with getbilgi.
 */
package com.belnozo.yevmiyelerim;

public class Model_Arr {
    private String Bilgi;
    public String getbilgi() {
        return Bilgi;
    }
    public void setbilgi(String bilgi) {
        this.Bilgi = bilgi;
    }

    public Model_Arr(String bilgi){
        /*********** Firstly take data in model object ******************/
        this.Bilgi =  bilgi;

    }


}
