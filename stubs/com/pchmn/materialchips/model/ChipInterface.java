// Part of a small replacement of the MaterialChipsInput library (not served by the registries
// here), written from the app's calls: what a chip shows.
package com.pchmn.materialchips.model;

import android.graphics.drawable.Drawable;

public interface ChipInterface {
    Drawable getAvatarDrawable();

    String getLabel();
}
