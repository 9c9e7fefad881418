/*
 * Callback passing a tag, a price and a flag array, plus a close notice.
 */
package com.velralio.hotel.interfaces;

public interface IChangePriceStar {
    public void callback(int tag ,int price,boolean[] flags);
    public void close();
}
