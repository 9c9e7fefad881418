/*
 * Public holder for one image's link, url and location strings.
 */
package com.velralio.hotel.entity;

public class ActivityImage {
    public String imgLink;
    public String url;
    public String location;
}
