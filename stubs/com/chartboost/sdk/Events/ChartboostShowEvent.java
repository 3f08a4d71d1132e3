// Stand-in for the Chartboost SDK (not served here): no real ads, a plain placeholder.
package com.chartboost.sdk.Events;

/** A banner show result for one location. */
public final class ChartboostShowEvent {

    public final String location;

    public ChartboostShowEvent(String location) {
        this.location = location;
    }
}
