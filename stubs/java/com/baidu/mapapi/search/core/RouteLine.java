/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.RouteLine: a planned route, its
 * steps, and its total length (metres) and time (seconds). Routes travel in Intents, so they are
 * Parcelable; each kind of line says how to read its steps back.
 */
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteLine<T extends RouteStep> implements Parcelable {

    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<T> steps;

    protected RouteLine(RouteNode starting, RouteNode terminal, List<T> steps) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
    }

    protected RouteLine(Parcel in) {
        starting = RouteNode.read(in);
        terminal = RouteNode.read(in);
        int n = in.readInt();
        steps = new ArrayList<T>(n);
        for (int i = 0; i < n; i++) {
            steps.add(readStep(in));
        }
    }

    protected abstract T readStep(Parcel in);

    public List<T> getAllStep() {
        return steps;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public int getDistance() {
        int total = 0;
        for (T step : steps) {
            total += step.getDistance();
        }
        return total;
    }

    public int getDuration() {
        int total = 0;
        for (T step : steps) {
            total += step.getDuration();
        }
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        RouteNode.write(starting, dest);
        RouteNode.write(terminal, dest);
        dest.writeInt(steps.size());
        for (T step : steps) {
            step.writeStep(dest);
        }
    }
}
