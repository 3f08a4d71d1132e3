// Stand-in for the Chartboost SDK (not served here): no real ads, a plain placeholder.
package com.chartboost.sdk.Banner;

/** Banner sizes in dp. */
public enum BannerSize {
    STANDARD(320, 50), MEDIUM(300, 250), LEADERBOARD(728, 90);

    private final int width;
    private final int height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
