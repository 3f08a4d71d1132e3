/*
 * Works out a lowercase two-letter country code for the device and reports whether it appears in
 * the given list. The code comes from the first source that yields exactly two characters. The
 * order is: the SIM country; then, for CDMA phones, a table lookup of the home operator's mobile
 * country code read through reflection, or the network country for other phones; then the first
 * configured locale's country; and finally "us". The comparison is exact, so list entries must be
 * lowercase two-letter codes to match.
 */
package app.promotion

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale
import app.logging.Timber

object CountryUtil {

    /**
     * A null list is treated as empty, so the result is then false whatever the country.
     */
    fun isInCountryList(context: Context, countries: List<String>?) : Boolean {
        val countryList = countries ?: mutableListOf()
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Each source is lowercased only after its length is confirmed as two. A SIM value of "DE"
        // becomes "de", while an empty or longer value falls through to the phone-type branch.
        val userCountry = tm.simCountryIso?.takeIf { it.length == 2 }?.lowercase(Locale.getDefault()) ?: when (tm.phoneType) {
            // Only CDMA phones take this branch, and for them the network country is never
            // consulted. Any exception inside is logged and becomes null, so the locale step
            // decides. Examples are a missing class, a null property value, fewer than three
            // characters, or non-digits.
            TelephonyManager.PHONE_TYPE_CDMA -> kotlin.runCatching {
                // Map the mobile country code of the CDMA home operator to a country
                val systemProperties = Class.forName("android.os.SystemProperties")
                // Only the first three characters are parsed. A property value of "310120" gives
                // 310, which maps to "US" and then passes the length check as "us".
                when(systemProperties
                    .getMethod("get", String::class.java)
                    .invoke(systemProperties, "ro.cdma.home.operator.numeric")
                    .let { it as String }.substring(0, 3).toInt()) {
                    // The table yields uppercase codes, and the shared length check after the
                    // lookup lowercases them like the other sources.
                    202 -> "GR"
                    204 -> "NL"
                    206 -> "BE"
                    208 -> "FR"
                    212 -> "MC"
                    213 -> "AD"
                    214 -> "ES"
                    216 -> "HU"
                    218 -> "BA"
                    219 -> "HR"
                    220 -> "RS"
                    222 -> "IT"
                    225 -> "VA"
                    226 -> "RO"
                    228 -> "CH"
                    230 -> "CZ"
                    231 -> "SK"
                    232 -> "AT"
                    // A branch can list several codes that share one country. Any of them produces
                    // the same value and takes the same path afterward.
                    234, 235 -> "GB"
                    238 -> "DK"
                    240 -> "SE"
                    242 -> "NO"
                    244 -> "FI"
                    246 -> "LT"
                    247 -> "LV"
                    248 -> "EE"
                    250 -> "RU"
                    255 -> "UA"
                    257 -> "BY"
                    259 -> "MD"
                    260 -> "PL"
                    262 -> "DE"
                    266 -> "GI"
                    268 -> "PT"
                    270 -> "LU"
                    272 -> "IE"
                    274 -> "IS"
                    276 -> "AL"
                    278 -> "MT"
                    280 -> "CY"
                    282, 289 -> "GE"
                    283 -> "AM"
                    284 -> "BG"
                    286 -> "TR"
                    288 -> "FO"
                    290 -> "GL"
                    292 -> "SM"
                    293 -> "SI"
                    294 -> "MK"
                    295 -> "LI"
                    297 -> "ME"
                    302 -> "CA"
                    308 -> "PM"
                    // Any of these seven codes gives the same result, so "316045" and "310000"
                    // both end as "us".
                    310, 311, 312, 313, 314, 315, 316 -> "US"
                    330 -> "PR"
                    332 -> "VI"
                    334 -> "MX"
                    338 -> "JM"
                    340 -> "GP"
                    342 -> "BB"
                    344 -> "AG"
                    346 -> "KY"
                    348 -> "VG"
                    350 -> "BM"
                    352 -> "GD"
                    354 -> "MS"
                    356 -> "KN"
                    358 -> "LC"
                    360 -> "VC"
                    362, 365 -> "AI"
                    363 -> "AW"
                    364 -> "BS"
                    366 -> "DM"
                    368 -> "CU"
                    370 -> "DO"
                    372 -> "HT"
                    374 -> "TT"
                    376 -> "TC"
                    400 -> "AZ"
                    401 -> "KZ"
                    402 -> "BT"
                    404, 405 -> "IN"
                    410 -> "PK"
                    412 -> "AF"
                    413 -> "LK"
                    414 -> "MM"
                    415 -> "LB"
                    416 -> "JO"
                    417 -> "SY"
                    418 -> "IQ"
                    419 -> "KW"
                    420 -> "SA"
                    421 -> "YE"
                    422 -> "OM"
                    423 -> "PS"
                    // This grouped branch works the same way: each of its three codes yields one
                    // value.
                    424, 430, 431 -> "AE"
                    425 -> "IL"
                    426 -> "BH"
                    427 -> "QA"
                    428 -> "MN"
                    429 -> "NP"
                    432 -> "IR"
                    434 -> "UZ"
                    436 -> "TJ"
                    437 -> "KG"
                    438 -> "TM"
                    440, 441 -> "JP"
                    450 -> "KR"
                    452 -> "VN"
                    454 -> "HK"
                    455 -> "MO"
                    456 -> "KH"
                    457 -> "LA"
                    460, 461 -> "CN"
                    466 -> "TW"
                    467 -> "KP"
                    470 -> "BD"
                    472 -> "MV"
                    502 -> "MY"
                    505 -> "AU"
                    510 -> "ID"
                    514 -> "TL"
                    515 -> "PH"
                    520 -> "TH"
                    525 -> "SG"
                    528 -> "BN"
                    530 -> "NZ"
                    534 -> "MP"
                    535 -> "GU"
                    536 -> "NR"
                    537 -> "PG"
                    539 -> "TO"
                    540 -> "SB"
                    541 -> "VU"
                    542 -> "FJ"
                    543 -> "WF"
                    544 -> "AS"
                    545 -> "KI"
                    546 -> "NC"
                    547 -> "PF"
                    548 -> "CK"
                    549 -> "WS"
                    550 -> "FM"
                    551 -> "MH"
                    552 -> "PW"
                    602 -> "EG"
                    603 -> "DZ"
                    604 -> "MA"
                    605 -> "TN"
                    606 -> "LY"
                    607 -> "GM"
                    608 -> "SN"
                    609 -> "MR"
                    610 -> "ML"
                    611 -> "GN"
                    612 -> "CI"
                    613 -> "BF"
                    614 -> "NE"
                    615 -> "TG"
                    616 -> "BJ"
                    617 -> "MU"
                    618 -> "LR"
                    619 -> "SL"
                    620 -> "GH"
                    621 -> "NG"
                    622 -> "TD"
                    623 -> "CF"
                    624 -> "CM"
                    625 -> "CV"
                    626 -> "ST"
                    627 -> "GQ"
                    628 -> "GA"
                    629, 630 -> "CG"
                    631 -> "AO"
                    632 -> "GW"
                    633 -> "SC"
                    634 -> "SD"
                    635 -> "RW"
                    636 -> "ET"
                    637 -> "SO"
                    638 -> "DJ"
                    639 -> "KE"
                    640 -> "TZ"
                    641 -> "UG"
                    642 -> "BI"
                    643 -> "MZ"
                    645 -> "ZM"
                    646 -> "MG"
                    647 -> "RE"
                    648 -> "ZW"
                    649 -> "NA"
                    650 -> "MW"
                    651 -> "LS"
                    652 -> "BW"
                    653 -> "SZ"
                    654 -> "KM"
                    655 -> "ZA"
                    657 -> "ER"
                    702 -> "BZ"
                    704 -> "GT"
                    706 -> "SV"
                    708 -> "HN"
                    710 -> "NI"
                    712 -> "CR"
                    714 -> "PA"
                    716 -> "PE"
                    722 -> "AR"
                    724 -> "BR"
                    730 -> "CL"
                    732 -> "CO"
                    734 -> "VE"
                    736 -> "BO"
                    738 -> "GY"
                    740 -> "EC"
                    742 -> "GF"
                    744 -> "PY"
                    746 -> "SR"
                    748 -> "UY"
                    // A code missing from every branch, such as 100, falls to the else case and
                    // yields null, which sends the lookup to the locale step.
                    750 -> "FK"
                    else -> null
                }
            }.onFailure { Timber.error(it) }.getOrNull()
            else -> tm.networkCountryIso
        }.takeIf { it?.length == 2 }?.lowercase(Locale.getDefault()) ?: when {
            // Reached when the earlier chain gave null or a value whose length is not two. API 24
            // and later read the first entry of the locale list; older versions read the single
            // locale field.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ->
                context.resources.configuration.locales[0].country
            else -> @Suppress("DEPRECATION")
            // This is also length-checked. When the locale has an empty country, the final "us" is
            // used, so the function always compares a two-character value.
            context.resources.configuration.locale.country
        }.takeIf { it?.length == 2 }?.lowercase(Locale.getDefault()) ?: "us"

        // The match is case-sensitive: a user country of "us" matches an entry written "us" but
        // not "US".
        return countryList.any { it == userCountry }
    }
}
