/*
 * Plain holder for one selectable invoice user type: an id, a display name and a checked flag.
 */
package com.velralio.hotel.entity;

public class InvoiceUserType {

    public int id;
    public String userTypeName;
    public boolean isChecked = false;

    public InvoiceUserType() {
        super();
    }

    public InvoiceUserType(int id, String userTypeName, boolean isChecked) {
        this.id = id;
        this.userTypeName = userTypeName;
        this.isChecked = isChecked;
    }

    /**
     * Delegates with isChecked false, matching the field's default.
     */
    public InvoiceUserType(int id, String userTypeName) {
        this(id, userTypeName, false);
    }
}
