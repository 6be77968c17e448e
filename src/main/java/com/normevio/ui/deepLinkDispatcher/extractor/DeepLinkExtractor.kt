package com.normevio.ui.deepLinkDispatcher.extractor

import android.os.Parcel
import android.os.Parcelable

object DeepLinkExtractor : DeepLinkExtensions {

  /**
   * Each extractor returns null when the path has fewer segments than the requested position.
   */
  fun extractFirstSegment(pathSegments: List<String>) = pathSegments.getItemOrNull(0)

  fun extractSecondSegment(pathSegments: List<String>) = pathSegments.getItemOrNull(1)

  fun extractThirdSegment(pathSegments: List<String>) = pathSegments.getItemOrNull(2)

  fun extractFourthSegment(pathSegments: List<String>) = pathSegments.getItemOrNull(3)

  /**
   * Drops everything up to and including the first dash: "ab-12-c" gives "12-c", "ab-" gives an
   * empty string, and a string without a dash comes back unchanged.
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
   * Unless overridden, a target requires authentication and its unused keys hold "none".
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

    /**
     * Only the constant name is written. createFromParcel restores the constant by that name, so
     * the two must stay in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<WebTarget> = Creator()
    }

    class Creator : Parcelable.Creator<WebTarget> {
      override fun createFromParcel(source: Parcel): WebTarget {
        // Throws if the parcel holds no string or a name that is not one of these constants.
        return WebTarget.valueOf(source.readString()!!)
      }

      override fun newArray(size: Int): Array<WebTarget?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Uses the same defaults and name-only parcel scheme as WebTarget.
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<AppTarget> = Creator()
    }

    class Creator : Parcelable.Creator<AppTarget> {
      override fun createFromParcel(source: Parcel): AppTarget {
        return AppTarget.valueOf(source.readString()!!)
      }

      override fun newArray(size: Int): Array<AppTarget?> {
        return arrayOfNulls(size)
      }
    }
  }
}
