package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.content.res.Resources;

import java.util.ArrayList;

/**
 * The employer pick list of TahsilatGiris and GiderGiris; it shows the same rows as
 * CustomListeAdapter_Isveren.
 */
class CustomListeAdapter_IsverenTahsilat extends CustomListeAdapter_Isveren {

    public CustomListeAdapter_IsverenTahsilat(Activity a, ArrayList<SSS_Model> d, Resources resLocal) {
        super(a, d, resLocal);
    }
}
