/*
 * A LazyHotelCondition for a price range whose display name is built from the two bounds on each
 * call.
 */
package com.velralio.hotel.entity;

public class LazyHotelPriceCondition implements LazyHotelCondition {

    private int minPrice;

    private int maxPrice;

    private int type;

    /**
     * Takes min, then max, then type.
     */
    public LazyHotelPriceCondition(int min, int max, int t) {
        this.maxPrice = max;
        this.minPrice = min;
        this.type = t;
    }

    /**
     * The minimum gets a ¥ prefix only when positive, and a maximum of 0 reads as no limit. For
     * example, (100, 300) gives "¥100-¥300" and (0, 0) gives "0-不限".
     */
    public String getName() {
        String result = "";
        if (minPrice > 0) {
            result += "¥" + minPrice;
        } else {
            result += minPrice;
        }
        if (maxPrice == 0) {
            result += "-不限";
        } else {
            result += "-¥" + maxPrice;
        }
        return result;
    }

    @Override
    public int getType() {
        return type;
    }

}
