/*
 * Plain holder with public fields; isChecked starts false and the other two start null.
 */
package com.velralio.hotel.entity;

import java.math.BigDecimal;

public class ReferenceInfo {
    public BigDecimal promptAmount;
    public String tips;
    public boolean isChecked = false;
}
