/*
 * Turns a deep link's host and path segments into typed targets. getAppTarget reads app-scheme
 * links, where the host picks the area, and getWebTarget reads marketplace paths. Both walk the
 * segments in nested `when` branches and return null for any shape they do not know. A match
 * carries an enum constant plus a map of ids keyed by that constant's firstKey and secondKey. The
 * enums parcel themselves by constant name.
 */
package com.normevio.ui.deepLinkDispatcher.extractor

import android.os.Parcel
import android.os.Parcelable
import com.normevio.ui.deepLinkDispatcher.extractor.models.DeepLinkTargetApp
import com.normevio.ui.deepLinkDispatcher.extractor.models.DeepLinkTargetWeb

/**
 * Implementing DeepLinkExtensions brings getItemOrNull into scope as a member extension on
 * List<String>. The object holds no state.
 */
object DeepLinkExtractor : DeepLinkExtensions {

  /**
   * Each extractor gives null when the list is too short, so callers branch on null to mean "no
   * segment here".
   */
  fun extractFirstSegment(pathSegments: List<String>) = pathSegments.getItemOrNull(0)

  fun extractSecondSegment(pathSegments: List<String>) = pathSegments.getItemOrNull(1)

  fun extractThirdSegment(pathSegments: List<String>) = pathSegments.getItemOrNull(2)

  fun extractFourthSegment(pathSegments: List<String>) = pathSegments.getItemOrNull(3)

  /**
   * Keeps the text after the first dash only. For example, "a-b-c" gives "b-c", "abc-" gives "",
   * and "abc" comes back unchanged.
   */
  fun stripBeforeDash(string: String): String {
    val dashIndex = string.indexOf("-")
    return if (dashIndex != -1) {
      string.substring(dashIndex + 1, string.length)
    } else {
      string
    }
  }

  /**
   * App-scheme link "scheme://host/seg1/seg2...": the host names the area, the segments the screen
   * and its ids, e.g. "profile/{profile_id}", "account/ratings", "demands/{demand_id}/dashboard".
   * Null when the link matches no target.
   */
  fun getAppTarget(host: String, pathSegments: List<String>): DeepLinkTargetApp? {
    val first = extractFirstSegment(pathSegments)
    val second = extractSecondSegment(pathSegments)
    val third = extractThirdSegment(pathSegments)
    val fourth = extractFourthSegment(pathSegments)
    // Segments past the depth a branch inspects are ignored. For example, "account/ratings/x"
    // still gives APP_ACCOUNT_RATINGS.
    return when (host) {
      "account" -> when (first) {
        null -> appTarget(AppTarget.APP_ACCOUNT)
        "edit" -> when (second) {
          null -> appTarget(AppTarget.APP_ACCOUNT_EDIT)
          "cb" -> appTarget(AppTarget.APP_ACCOUNT_EDIT_CB)
          "password" -> appTarget(AppTarget.APP_ACCOUNT_EDIT_PASSWORD)
          "phone" -> appTarget(AppTarget.APP_ACCOUNT_EDIT_PHONE)
          else -> null
        }
        "ratings" -> appTarget(AppTarget.APP_ACCOUNT_RATINGS)
        "settings" -> appTarget(AppTarget.APP_ACCOUNT_SETTINGS)
        else -> null
      }
      "activity" -> when (first) {
        null -> appTarget(AppTarget.APP_ACTIVITY)
        "booked" -> appTarget(AppTarget.APP_ACTIVITY_BOOKED)
        "pending" -> appTarget(AppTarget.APP_ACTIVITY_PENDING)
        else -> null
      }
      "apply" -> when (first) {
        null -> appTarget(AppTarget.APP_APPLY)
        "public" -> appTarget(AppTarget.APP_APPLY_PUBLIC)
        "private" -> appTarget(AppTarget.APP_APPLY_PRIVATE)
        else -> null
      }
      "demands" -> when {
        // Branches are tried in order, so "wizard" is checked before the first segment is read as
        // a demand id.
        first == null -> null
        // "demands/wizard" with no friendly id gives null.
        first == "wizard" -> second?.let { appTarget(AppTarget.APP_DEMAND_WIZARD, it) }
        // "demands/42" gives APP_DEMAND with {demand_id=42}.
        second == null -> appTarget(AppTarget.APP_DEMAND, first)
        second == "detail" -> appTarget(AppTarget.APP_DEMAND_DETAIL, first)
        second == "dashboard" -> appTarget(AppTarget.APP_DEMAND_DASHBOARD, first)
        // "demands/42/propositions/7" gives APP_DEMAND_PROPOSITION with {demand_id=42,
        // proposition_id=7}. A "propositions" segment with no id falls to null.
        second == "propositions" && third != null -> when (fourth) {
          null -> appTarget(AppTarget.APP_DEMAND_PROPOSITION, first, third)
          "chat" -> appTarget(AppTarget.APP_DEMAND_PROPOSITION_CHAT, first, third)
          else -> null
        }
        else -> null
      }
      "profile" -> first?.let { appTarget(AppTarget.APP_PROFILE, it) }
      "ask" -> appTarget(AppTarget.APP_ASK)
      "contacts" -> appTarget(AppTarget.APP_CONTACTS)
      "history" -> appTarget(AppTarget.APP_HISTORY)
      "hub-and-spoke" -> appTarget(AppTarget.APP_HUB_AND_SPOKE)
      "iban" -> appTarget(AppTarget.APP_IBAN)
      "identity" -> appTarget(AppTarget.APP_IDENTITY)
      "legal-status" -> appTarget(AppTarget.APP_LEGAL_STATUS)
      "login" -> appTarget(AppTarget.APP_LOGIN)
      "phone-settings" -> appTarget(AppTarget.APP_PHONE_SETTINGS)
      "skills" -> appTarget(AppTarget.APP_SKILLS)
      "sponsorship" -> appTarget(AppTarget.APP_SPONSORSHIP)
      else -> null
    }
  }

  /**
   * Marketplace web link: the path alone names the page, e.g. "mes-demandes/{demand_id}",
   * "mes-demandes/{demand_id}/propositions/{room_id}/messages", "home". Null when the path matches
   * no target (the caller then shows the page in a web view).
   */
  fun getWebTarget(pathSegments: List<String>): DeepLinkTargetWeb? {
    val first = extractFirstSegment(pathSegments)
    val second = extractSecondSegment(pathSegments)
    val third = extractThirdSegment(pathSegments)
    val fourth = extractFourthSegment(pathSegments)
    // A fifth segment is needed for proposition sub-pages such as messages or ratings.
    val fifth = pathSegments.getItemOrNull(4)
    // Only the path is read here. The first segment picks the page.
    return when (first) {
      "home" -> webTarget(WebTarget.WEB_HOME)
      "connexion" -> webTarget(WebTarget.WEB_LOGIN)
      "parrainage" -> webTarget(WebTarget.WEB_SPONSORSHIP)
      "mon-activite" -> webTarget(WebTarget.WEB_ACTIVITY)
      "mon-compte" -> when (second) {
        null -> webTarget(WebTarget.WEB_ACCOUNT)
        "modifier" -> when (third) {
          null -> webTarget(WebTarget.WEB_ACCOUNT_EDIT)
          "photo" -> webTarget(WebTarget.WEB_ACCOUNT_EDIT_PICTURE)
          "mot-de-passe" -> webTarget(WebTarget.WEB_ACCOUNT_EDIT_PASSWORD)
          "telephone" -> webTarget(WebTarget.WEB_ACCOUNT_EDIT_PHONE)
          "carte-bancaire" -> webTarget(WebTarget.WEB_ACCOUNT_EDIT_CB)
          else -> null
        }
        else -> null
      }
      "mes-demandes" -> when {
        // A bare "mes-demandes" opens the same activity target as "mon-activite".
        second == null -> webTarget(WebTarget.WEB_ACTIVITY)
        // "mes-demandes/42" gives WEB_DEMAND with {demand_id=42}. Any third segment other than
        // "propositions" followed by an id gives null.
        third == null -> webTarget(WebTarget.WEB_DEMAND, second)
        third == "propositions" && fourth != null -> when (fifth) {
          // "mes-demandes/42/propositions/r9" and ".../r9/details" both give
          // WEB_DEMAND_PROPOSITION with {demand_id=42, room_id=r9}.
          null, "details" -> webTarget(WebTarget.WEB_DEMAND_PROPOSITION, second, fourth)
          "messages" -> webTarget(WebTarget.WEB_DEMAND_PROPOSITION_CHAT, second, fourth)
          "avis" -> webTarget(WebTarget.WEB_DEMAND_PROPOSITION_RATINGS, second, fourth)
          else -> null
        }
        else -> null
      }
      // The wizard slug is "<category name>-<friendly id>".
      "demande" -> second?.let { webTarget(WebTarget.WEB_DEMAND_WIZARD, stripBeforeDash(it)) }
      "evaluation" -> if (second != null && third != null) webTarget(WebTarget.WEB_FEEDBACK, second, third) else null
      "confirmation-email" -> second?.let { webTarget(WebTarget.WEB_EMAIL_CONFIRMATION, it) }
      "mot-de-passe-oublie" -> second?.let { webTarget(WebTarget.WEB_FORGOT_PASSWORD, it) }
      "reinitialisation-mot-de-passe" -> second?.let { webTarget(WebTarget.WEB_FORGOT_PASSWORD_EMAIL, it) }
      "profil" -> second?.let { webTarget(WebTarget.WEB_PROFILE, it) }
      "prestataire" -> when (second) {
        "mon-compte" -> webTarget(WebTarget.WEB_SUPPLIER_ACCOUNT)
        "messages" -> webTarget(WebTarget.WEB_SUPPLIER_CHAT)
        "demandes" -> when (third) {
          "publiques" -> webTarget(WebTarget.WEB_SUPPLIER_DEMANDS_PUBLIC)
          "privees" -> webTarget(WebTarget.WEB_SUPPLIER_DEMANDS_PRIVATE)
          else -> null
        }
        "offres" -> when (third) {
          // "prestataire/offres" with nothing after it opens the whole offers list.
          null -> webTarget(WebTarget.WEB_SUPPLIER_OFFERS)
          "en-attente" -> webTarget(WebTarget.WEB_SUPPLIER_OFFERS_PENDING)
          "reservees" -> webTarget(WebTarget.WEB_SUPPLIER_OFFERS_BOOKED)
          else -> null
        }
        else -> null
      }
      else -> null
    }
  }

  /**
   * The values fill the target's firstKey then secondKey; keys the target does not use are left out.
   */
  private fun appTarget(target: AppTarget, vararg values: String) =
    DeepLinkTargetApp(target, listOf(target.firstKey, target.secondKey).zip(values).toMap())

  /**
   * Works like appTarget. zip stops at the shorter list, so WEB_DEMAND with one value maps only
   * "demand_id", and a target called with no values gets an empty map.
   */
  private fun webTarget(target: WebTarget, vararg values: String) =
    DeepLinkTargetWeb(target, listOf(target.firstKey, target.secondKey).zip(values).toMap())

  /**
   * authenticationRequired defaults to true. Here only email confirmation, the two forgot-password
   * targets and login set it to false. A "none" key marks an unused id slot.
   */
  enum class WebTarget(
    val authenticationRequired: Boolean = true,
    val firstKey: String = "none",
    val secondKey: String = "none"
  ) : Parcelable {
    WEB_ACCOUNT,
    WEB_ACCOUNT_EDIT,
    WEB_ACCOUNT_EDIT_PICTURE,
    WEB_ACCOUNT_EDIT_PASSWORD,
    WEB_ACCOUNT_EDIT_PHONE,
    WEB_ACCOUNT_EDIT_CB,
    WEB_ACTIVITY,
    WEB_DEMAND(firstKey = "demand_id"),
    WEB_DEMAND_WIZARD(firstKey = "friendly_id"),
    WEB_DEMAND_PROPOSITION(firstKey = "demand_id", secondKey = "room_id"),
    WEB_DEMAND_PROPOSITION_CHAT(firstKey = "demand_id", secondKey = "room_id"),
    WEB_DEMAND_PROPOSITION_RATINGS(firstKey = "demand_id", secondKey = "room_id"),
    WEB_EMAIL_CONFIRMATION(authenticationRequired = false, firstKey = "token_id"),
    WEB_FEEDBACK(firstKey = "profile_id", secondKey = "demand_id"),
    WEB_FORGOT_PASSWORD(authenticationRequired = false, firstKey = "token_id"),
    WEB_FORGOT_PASSWORD_EMAIL(authenticationRequired = false, firstKey = "token_id"),
    WEB_HOME,
    WEB_LOGIN(authenticationRequired = false),
    WEB_PROFILE(firstKey = "profile_id"),
    WEB_SPONSORSHIP,
    WEB_SUPPLIER_ACCOUNT,
    WEB_SUPPLIER_CHAT,
    WEB_SUPPLIER_DEMANDS_PUBLIC,
    WEB_SUPPLIER_DEMANDS_PRIVATE,
    WEB_SUPPLIER_OFFERS,
    WEB_SUPPLIER_OFFERS_PENDING,
    WEB_SUPPLIER_OFFERS_BOOKED;

    // Only the constant name is written, and createFromParcel reads it back through valueOf.
    // Renaming a constant makes parcels written under the old name throw.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(name)
    }

    // No file descriptors are written, so the flags are 0.
    override fun describeContents() = 0

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<WebTarget> = Creator()
    }

    class Creator : Parcelable.Creator<WebTarget> {
      override fun createFromParcel(source: Parcel): WebTarget {
        // A null string read here throws at the non-null assertion. An unknown name throws from
        // valueOf.
        return WebTarget.valueOf(source.readString()!!)
      }

      /**
       * Returns an array of the requested size with every slot null.
       */
      override fun newArray(size: Int): Array<WebTarget?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Mirrors WebTarget for app-scheme links. Login is the only target that does not require
   * authentication.
   */
  enum class AppTarget(
    val authenticationRequired: Boolean = true,
    val firstKey: String = "none",
    val secondKey: String = "none"
  ) : Parcelable {
    APP_ACCOUNT,
    APP_ACCOUNT_EDIT,
    APP_ACCOUNT_EDIT_CB,
    APP_ACCOUNT_EDIT_PASSWORD,
    APP_ACCOUNT_EDIT_PHONE,
    APP_ACCOUNT_RATINGS,
    APP_ACCOUNT_SETTINGS,
    APP_ACTIVITY,
    APP_ACTIVITY_BOOKED,
    APP_ACTIVITY_PENDING,
    APP_APPLY,
    APP_APPLY_PUBLIC,
    APP_APPLY_PRIVATE,
    APP_ASK,
    APP_CONTACTS,
    APP_DEMAND(firstKey = "demand_id"),
    APP_DEMAND_DETAIL(firstKey = "demand_id"),
    APP_DEMAND_DASHBOARD(firstKey = "demand_id"),
    /**
     * App proposition targets key their second id as "proposition_id", while the web equivalents
     * use "room_id".
     */
    APP_DEMAND_PROPOSITION(firstKey = "demand_id", secondKey = "proposition_id"),
    APP_DEMAND_PROPOSITION_CHAT(firstKey = "demand_id", secondKey = "proposition_id"),
    APP_DEMAND_WIZARD(firstKey = "friendly_id"),
    APP_HISTORY,
    APP_HUB_AND_SPOKE,
    APP_IBAN,
    APP_IDENTITY,
    APP_LEGAL_STATUS,
    APP_LOGIN(authenticationRequired = false),
    APP_PHONE_SETTINGS,
    APP_PROFILE(firstKey = "profile_id"),
    APP_SKILLS,
    APP_SPONSORSHIP;

    /**
     * Parcels by name only, so it pairs with valueOf in Creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
      /**
       * Exposed as a static field, as Android's Parcelable lookup requires.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<AppTarget> = Creator()
    }

    class Creator : Parcelable.Creator<AppTarget> {
      override fun createFromParcel(source: Parcel): AppTarget {
        // Throws if the name is null or matches no constant.
        return AppTarget.valueOf(source.readString()!!)
      }

      override fun newArray(size: Int): Array<AppTarget?> {
        return arrayOfNulls(size)
      }
    }
  }
}
