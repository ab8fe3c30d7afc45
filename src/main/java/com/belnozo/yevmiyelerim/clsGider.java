/*
 * One row of the list from clsFunctions.getGiderData: a name, an int or Drawable image, and a
 * section flag.
 */
package com.belnozo.yevmiyelerim;

import android.graphics.drawable.Drawable;

class clsGider {
    public String name;
    public int image;
    public boolean section;

    public Drawable imageDrw;

    public clsGider(String name, boolean section) {
        this.name = name;
        this.section = section;
    }

    public clsGider() {
        this.section = false;
    }
}
