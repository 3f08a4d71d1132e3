package com.code.domain.app.model

/**
 * Promotion dialog from the remote config (AppConfig.promotion), read by Gson.
 */
class Promotion(
    @JvmField var id: String? = null,
    @JvmField var title: String? = null,
    @JvmField var message: String? = null,
    @JvmField var iconUrl: String? = null,
    @JvmField var headerImageUrl: String? = null,
    /** Link the call-to-action button opens. */
    @JvmField var link: String? = null,
    @JvmField var cta: String? = null,
    @JvmField var btnNeu: String? = null,
    @JvmField var btnNeg: String? = null,
    /** Banner image urls; banner i opens bannerLinks[i]. */
    @JvmField var banners: List<String>? = null,
    @JvmField var bannerLinks: List<String>? = null,
    /** Packages whose presence on the device hides the promotion. */
    @JvmField var excludes: List<String>? = null,
    /** How often the promotion may be shown again after being dismissed. */
    @JvmField var showCount: Int = 0
)
