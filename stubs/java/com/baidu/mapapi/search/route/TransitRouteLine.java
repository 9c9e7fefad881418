/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.TransitRouteLine.
 */
package com.baidu.mapapi.search.route;

import android.os.Parcel;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {

        /** The SDK's own spelling of the walking step type is kept: callers compare names. */
        public enum TransitRouteStepType {
            BUSLINE, SUBWAY, WAKLING
        }

        private final TransitRouteStepType stepType;

        TransitStep(TransitRouteStepType stepType, int distance, int duration, RouteNode entrance, RouteNode exit, String instructions) {
            super(distance, duration, entrance, exit, instructions);
            this.stepType = stepType;
        }

        TransitStep(Parcel in) {
            super(in);
            stepType = TransitRouteStepType.values()[in.readInt()];
        }

        @Override
        protected void writeStep(Parcel dest) {
            super.writeStep(dest);
            dest.writeInt(stepType.ordinal());
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        /** The line taken; null, since the stand-in planner knows no lines. */
        public VehicleInfo getVehicleInfo() {
            return null;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public String getInstructions() {
            return instructions;
        }
    }

    TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> steps) {
        super(starting, terminal, steps);
    }

    TransitRouteLine(Parcel in) {
        super(in);
    }

    @Override
    protected TransitStep readStep(Parcel in) {
        return new TransitStep(in);
    }

    public static final Creator<TransitRouteLine> CREATOR = new Creator<TransitRouteLine>() {
        @Override
        public TransitRouteLine createFromParcel(Parcel in) {
            return new TransitRouteLine(in);
        }

        @Override
        public TransitRouteLine[] newArray(int size) {
            return new TransitRouteLine[size];
        }
    };
}
