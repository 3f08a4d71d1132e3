package com.code.domain.app.model

/**
 * An app promoted in the More tab (AppConfig.apps), read by Gson.
 */
class App(
    @JvmField var name: String? = null,
    @JvmField var description: String? = null,
    @JvmField var imageUrl: String? = null,
    /** Category line under the name. */
    @JvmField var socialContext: String? = null,
    /** Text of the install button. */
    @JvmField var cta: String? = null,
    @JvmField var storeUrl: String? = null,
    /** Countries the app is not shown in. */
    @JvmField var excludes: List<String>? = null
)
