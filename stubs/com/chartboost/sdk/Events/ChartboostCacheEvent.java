// Stand-in for the Chartboost SDK (not served here): no real ads, a plain placeholder.
package com.chartboost.sdk.Events;

/** A banner cache result for one location. */
public final class ChartboostCacheEvent {

    public final String location;

    public ChartboostCacheEvent(String location) {
        this.location = location;
    }
}
