/*
 * Holds one selected-or-not flag for a list entry, read and written by index.
 */
package com.velralio.hotel.baidulbs.MapBean;

public class SelectBean {

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
