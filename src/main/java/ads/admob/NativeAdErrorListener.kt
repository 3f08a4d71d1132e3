package ads.admob

internal class NativeAdErrorListener(private val owner: NativeAdLoader) : e3.v.b.d.a.c() {
    /**
     * This only logs, and nothing is reported to the owner or to a callback.
     */
    override fun c(i: Int) {
        s3.a.d.d.c("Admob Native Ad ${owner.adID.placementType} fail to load %d", i)
    }
}
