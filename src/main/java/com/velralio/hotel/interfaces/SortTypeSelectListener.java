/*
 * Callback for a sort choice by position with extra values, and closing.
 */
package com.velralio.hotel.interfaces;

public interface SortTypeSelectListener {
    public void onValueSelected(int position, Object... object);
    public void close();
}
