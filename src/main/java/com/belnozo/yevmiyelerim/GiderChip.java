package com.belnozo.yevmiyelerim;

import android.graphics.drawable.Drawable;

import com.pchmn.materialchips.model.ChipInterface;

/**
 * One expense type as a chip of the expense chips input. The chip shows only the icon and the
 * label; the id (the type's position in the screen's list) and the info are not shown.
 */
class GiderChip implements ChipInterface {

    private final Drawable icon;
    private final String label;

    public GiderChip(String id, Drawable icon, String label, String info) {
        this.icon = icon;
        this.label = label;
    }

    @Override
    public Drawable getAvatarDrawable() {
        return icon;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
