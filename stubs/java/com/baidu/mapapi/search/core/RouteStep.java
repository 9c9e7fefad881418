/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.RouteStep: one leg of a route,
 * from its entrance to its exit, with its length (metres), time (seconds) and instructions.
 */
package com.baidu.mapapi.search.core;

import android.os.Parcel;

public class RouteStep {

    protected int distance;
    protected int duration;
    protected RouteNode entrance;
    protected RouteNode exit;
    protected String instructions;

    protected RouteStep(int distance, int duration, RouteNode entrance, RouteNode exit, String instructions) {
        this.distance = distance;
        this.duration = duration;
        this.entrance = entrance;
        this.exit = exit;
        this.instructions = instructions;
    }

    protected RouteStep(Parcel in) {
        distance = in.readInt();
        duration = in.readInt();
        entrance = RouteNode.read(in);
        exit = RouteNode.read(in);
        instructions = in.readString();
    }

    protected void writeStep(Parcel dest) {
        dest.writeInt(distance);
        dest.writeInt(duration);
        RouteNode.write(entrance, dest);
        RouteNode.write(exit, dest);
        dest.writeString(instructions);
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
