/*
 * Holds the app's remote-style settings: update prompts, ad source lists per placement, rating and
 * review prompts, maintenance mode, promoted apps and the companion apps' packages, names and
 * icons. Every property is a mutable var with a default, so an instance can be built with no
 * arguments and changed field by field afterwards. Construction fills four of the six ad source
 * lists with fixed names when they arrive empty. bannerAdSources and rewardedAdSources get no such
 * fill and stay empty by default.
 */
package com.code.domain.app.model

data class AppConfig(
  var versionCode: Int = 1,
  var versionName: String = "1.0.0",
  var forceUpdate: Boolean = false,
  var forceUpdateVersionCode: Int = 0,
  var forceUpdateCancellable: Boolean = false,
  var updateTitle: String? = null,
  var updateMessage: String? = null,
  var updateUrl: String? = null,
  var appStoreUrl: String? = null,
  var bannerAdSources: ArrayList<String> = arrayListOf(),
  var fullscreenAdSources: ArrayList<String> = arrayListOf(),
  var nativeDetailsAdSources: ArrayList<String> = arrayListOf(),
  var nativeBannerAdSources: ArrayList<String> = arrayListOf(),
  var enabledAdSources: ArrayList<String> = arrayListOf(),
  var rewardedAdSources: ArrayList<String> = arrayListOf(),
  var rwdBis: String? = null,
  var rwdCf: String? = null,
  var privacy: String? = null,
  var facebookUrl: String? = null,
  var twitterUrl: String? = null,
  var site: String? = null,

  var appListTitle: String? = null,
  var apps: ArrayList<App>? = arrayListOf(),
  var promotion: Promotion? = null,
  var showRating: Boolean = true,
  var reviewApi: Boolean = false,

  var adSeed: Int = 3,

  var forceRating: Boolean = false,
  var forceRatingMax: Int = -1,
  var forceRatingSkips: Int = 2,

  var launchMax: Int = 0,
  var actionMax: Int = 0,
  var saveUnsupportedAudio: Boolean = false,
  var cb: String? = null,
  var afTagId: String = "",
  var maintenance: Boolean = false,
  var maintenanceCancelable: Boolean? = null,
  var maintenanceMessage: String? = null,
  var perfDisable: Boolean = false,
  @JvmField
  var usages: List<String>? = null,
  var adFeedFirstItem: Int = 0,
  var adFeedRotateNumber: Int = 0,
  var adFeedBigMedia: Boolean = false,
  var reviewTitles: ArrayList<String>? = null,
  var reviewMessages: ArrayList<String>? = null,
  var reviewButtons: ArrayList<String> = arrayListOf("5 Stars"),
  @JvmField
  var review5: Boolean = true,
  @JvmField
  var reviewFbk: Int = 3,
  var reviewMsg: Boolean = false,
  var blockCountries: ArrayList<String> = arrayListOf(),
  var wifiTransferAppPkg: String = "com.appvendor.app.airexchange",
  var wifiTransferAppName: String = "AirExchange",

  var musicEditorAppPkg: String = "tageditor.automatictageditor.audiotagging.audioedit.mp3edit",
  var musicEditorIcon: String = "https://www.appvendor.example/apps/SmartMP3Tagger/smartmp3tageditor.png",
  var musicEditorAppName: String = "Smart MP3 Tag Editor",

  var musicLyricsAppPkg: String = "lyriceditor.lyricsearch.embedlyrictomp3.syncedlyriceditor",
  var musicLyricsIcon: String = "https://www.appvendor.example/apps/SyncedLyricsEditor/synced_lyrics_editor.png",
  var musicLyricsAppName: String = "Synced Lyrics Editor"

  ) {
  // This block runs on every construction, including copy(), and fills in defaults only for
  // lists that are empty. Passing enabledAdSources = arrayListOf("admob") keeps [admob].
  // copy() reuses the same list objects, which are then left as they are.
  init {
    // The check is on emptiness only: a passed list holding any entry, even an unknown name, is
    // left unchanged.
    if (enabledAdSources.isEmpty()) {
      // An empty list ends up as [admob, mopub, chartboost], in that order.
      enabledAdSources.add("admob")
      enabledAdSources.add("mopub")
      enabledAdSources.add("chartboost")
    }

    // Fullscreen gets the same three names as enabledAdSources, in the same order.
    if (fullscreenAdSources.isEmpty()) {
      fullscreenAdSources.add("admob")
      fullscreenAdSources.add("mopub")
      fullscreenAdSources.add("chartboost")
    }

    // Native placements get only admob and mopub, so an empty list here becomes two entries with
    // no chartboost.
    if (nativeDetailsAdSources.isEmpty()) {
      nativeDetailsAdSources.add("admob")
      nativeDetailsAdSources.add("mopub")
    }

    // Same two names as nativeDetailsAdSources, filled independently of it.
    if (nativeBannerAdSources.isEmpty()) {
      nativeBannerAdSources.add("admob")
      nativeBannerAdSources.add("mopub")
    }
  }
}
