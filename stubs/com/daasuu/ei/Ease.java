// Stand-in for MasayukiSuda's EasingInterpolator library (not served here): the easing curves this app uses.
package com.daasuu.ei;

public enum Ease {
    EASE_OUT_EXPO,
    BOUNCE_OUT
}
