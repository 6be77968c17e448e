/*
 * Builds a profile summary card. On construction it inflates a layout into itself, binds the child
 * views with ButterKnife, and sets the avatar size, stroke size, padding and text styles from
 * overridable getters. bindData then maps user fields onto the visibility and text of the rating,
 * badges, detail lines, join date and mission count. Subclasses change the look by overriding
 * those getters, and several branches test the concrete type of this to change behaviour.
 * setBadgesInfoListener forwards badge clicks to a listener and relies on the bindings made in
 * setupView.
 */
package com.normevio.views.atoms.avatarDetail

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import butterknife.BindView
import butterknife.ButterKnife

import com.normevio.R
import com.normevio.models.User
import com.normevio.utils.Utils
import com.normevio.utils.UtilsDeprecation
import com.normevio.utils.UtilsView
import com.normevio.utils.picture.UtilsPicture
import com.normevio.views.atoms.TagView
import com.normevio.views.listeners.OnSingleClickListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.joda.time.LocalDate
import org.joda.time.Years

abstract class AvatarDetailView : ConstraintLayout{

    @BindView(R.id.avatarRatingLyt) lateinit var avatarRatingLyt : ConstraintLayout
    @BindView(R.id.avatarRatingBar) lateinit var avatarRatingBar : RatingBar
    @BindView(R.id.evaluationCountTxtVw) lateinit var evaluationCountTxtVw : TextView
    @BindView(R.id.avatarImgVw) lateinit var avatarImgVw : ImageView
    @BindView(R.id.tagView) lateinit var tagView : TagView
    @BindView(R.id.badgeNewTagVw) lateinit var badgeNewTagVw : TagView
    @BindView(R.id.proTagVw) lateinit var proTagVw : TagView
    @BindView(R.id.superStooterGrp) lateinit var superStooterGrp: Group
    @BindView(R.id.superStooterStrokeImgVw) lateinit var superStooterStrokeImgVw: ImageView
    @BindView(R.id.usernameTxtVw) lateinit var usernameTxtVw : TextView
    @BindView(R.id.moreDetailTxtVw) lateinit var moreDetailTxtVw : TextView
    @BindView(R.id.detailsUserTxtVw) lateinit var userDetailsTxtVw : TextView
    @BindView(R.id.dateTxtVw) lateinit var dateTxtVw : TextView
    @BindView(R.id.identityVerifiedTxtVw)  lateinit var identityVerifiedTxtVw : TextView
    /**
     * These bindings are nullable, and every use of them goes through a safe call, so they may be
     * absent from the inflated layout.
     */
    @JvmField @BindView(R.id.moreInfoBadgesImgVw) var moreInfoBadgesImgVw : ImageView? = null
    @JvmField @BindView(R.id.dotVw) var dotVw : View? = null
    @JvmField @BindView(R.id.achievedMissionsView) var achievedMissionsView: AchievedMissionsView? = null

    /**
     * Both constructors run setupView, so overridden getters are called while the superclass is
     * still being constructed. An override must not read subclass state that is initialized later.
     */
    constructor(context: Context) : super(context){
        setupView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        setupView(attrs)
    }

    /**
     * The listener is attached to each view the Group references rather than to the Group itself.
     * Those views must already be bound, which setupView does during construction.
     */
    open fun setBadgesInfoListener(listener: AvatarBadgesClickListener) {

        superStooterGrp.referencedIds.forEach {
            this.findViewById<View>(it).setOnClickListener(object : OnSingleClickListener(){
                override fun onSingleClick(v: View) {
                    listener.onSuperStooterClick()
                }
            })
        }
        proTagVw.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick(v: View) {
                listener.onProTagClick()
            }
        })
        moreInfoBadgesImgVw?.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick(v: View) {
                listener.onMoreInfoClick()
            }
        })
    }

    /**
     * These are defaults for the getters read by setupView and bindData. Sizes and paddings are in
     * dp and are converted with dpToPx.
     */
    open val layout: Int get() = R.layout.view_avatar_detail
    open val usernameTextAppearance: Int get() = R.style.AppTheme_TextAppearance15Medium
    open val userDetailsTextAppearance: Int get() = R.style.AppTheme_TextAppearance13Light
    open val ratingTextFormat: Int get() = R.string.contact_evaluations_count
    open val imageHeight: Int get() = 56
    open val imageWidth: Int get() = 56
    /**
     * The stroke is 16 dp larger than the avatar, so with the 56 dp default it is 72 dp. Height
     * and width both follow imageWidth.
     */
    open val superStooterStrokeHeight: Int get() = imageWidth + 16
    open val superStooterStrokeWidth: Int get() = imageWidth + 16
    open val defaultLayoutParams: ViewGroup.LayoutParams get() = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    open val paddingLeftRight: Int get() = 16
    open val paddingTopBottom : Int get() = 16

    /**
     * The age and shortname line is shown for every instance except ExtraLargeAvatarDetailView,
     * unless an override changes this.
     */
    open val isAgeVisible: Boolean get() =
            this !is ExtraLargeAvatarDetailView

    open fun setupView(attrs: AttributeSet?) {

        // Layout params are set before inflation, so by default the card fills its parent's width
        // and wraps its height.
        layoutParams = defaultLayoutParams
        // Inflating with attachToRoot true adds the layout's children to this view and returns
        // this view, which ButterKnife then binds.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(layout, this, true))

        if(attrs != null){
            context.obtainStyledAttributes(attrs,
                    R.styleable.AvatarDetailView, 0, 0).apply {
                // Index 0 is the first attribute of the AvatarDetailView styleable. When it is
                // absent it defaults to false, which keeps the ripple background.
                val withoutBackground: Boolean = this.getBoolean(0, false)
                // An AccountAvatarView never gets the ripple, whatever the attribute says.
                if(!withoutBackground && (this@AvatarDetailView !is AccountAvatarView))
                    setBackgroundResource(R.drawable.ripple_20_background_color)
                else
                    background = null
            }.recycle()
        }else{
            // Without attributes, the same rule applies with withoutBackground taken as false.
            if(this !is AccountAvatarView)
                setBackgroundResource(R.drawable.ripple_20_background_color)
            else
                background = null
        }

        // The layout params are changed in place, so requestLayout is needed for the new size to
        // take effect.
        avatarImgVw.layoutParams.height = UtilsView.dpToPx(context, imageHeight)
        avatarImgVw.layoutParams.width = UtilsView.dpToPx(context, imageWidth)
        avatarImgVw.requestLayout()

        superStooterStrokeImgVw.layoutParams.height = UtilsView.dpToPx(context, superStooterStrokeHeight)
        superStooterStrokeImgVw.layoutParams.width = UtilsView.dpToPx(context, superStooterStrokeWidth)
        superStooterStrokeImgVw.requestLayout()

        // The default is 16 dp on every side.
        setPadding(UtilsView.dpToPx(context, paddingLeftRight), UtilsView.dpToPx(context, paddingTopBottom), UtilsView.dpToPx(context, paddingLeftRight),UtilsView.dpToPx(context, paddingTopBottom))

        UtilsDeprecation.setTextAppearanceCompat(usernameTxtVw, usernameTextAppearance)
        UtilsDeprecation.setTextAppearanceCompat(userDetailsTxtVw, userDetailsTextAppearance)
    }

    /**
     * The user's shortname goes into the username slot, while birth date, shortname and location
     * are passed as null. As a result the details line shows only details, the age line gets an
     * empty string, and the pro, identity and mission badges are hidden.
     */
    open fun setUser(user: User, details: String?, dateJoined: Date?, isAgeNeeded: Boolean){
        bindData(false, user.isSuperStooter, false,
                user.ratingAverage, user.ratingCount, user.profilePictureUrl, user.shortname,
                null, null,null, details, dateJoined, isAgeNeeded, 0)
    }

    /**
     * Most views are reset on each call. Two exceptions: dateTxtVw keeps its old text when
     * dateJoined is null, and evaluationCountTxtVw is never set for a DescriptionAvatarView.
     */
    fun bindData(isProAccount: Boolean, isSuperStooter: Boolean, isIdentityVerified: Boolean, averageRating: Float,
                 ratingCount: Int, profilePictureUrl: String?, username: String?, birthDate: Date?, shortname: String?,
                 location: String?, details: String?, dateJoined: Date?, hideDot: Boolean, achievedMissionsCount: Int) {

        // Records whether a rating is shown, which later decides the new badge.
        var hasStars: Boolean = true

        // An average of zero or less is treated as having no ratings, and the whole rating block
        // is hidden.
        if(averageRating > 0) {
            avatarRatingLyt.visibility = View.VISIBLE
            // Half-star steps, so an average of 3.5 shows three and a half stars.
            avatarRatingBar.stepSize = 0.5f
            avatarRatingBar.rating = averageRating
            if(this !is DescriptionAvatarView)
                evaluationCountTxtVw.text = context.getString(ratingTextFormat, ratingCount)

        }else{
            avatarRatingLyt.visibility = View.GONE
            hasStars = false
        }

        moreInfoBadgesImgVw?.apply {
            // The more-info icon appears only when there is a badge to explain, either pro or
            // super stooter.
            if(isProAccount || isSuperStooter) visibility = View.VISIBLE
            else visibility = View.GONE
        }

        // The new tag marks users with neither stars nor super stooter status. An average of 0 for
        // a non super stooter shows it; an average of 4.0 hides it.
        badgeNewTagVw.visibility = if(isSuperStooter || hasStars) View.GONE else View.VISIBLE
        proTagVw.visibility = if(isProAccount) View.VISIBLE else View.GONE
        superStooterGrp.visibility = if(isSuperStooter) View.VISIBLE else View.GONE
        identityVerifiedTxtVw.visibility = if(isIdentityVerified) View.VISIBLE else View.GONE

        dotVw?.apply {   visibility = if(hideDot) View.GONE else View.VISIBLE  }

        UtilsPicture.postLoadImageFit(avatarImgVw, profilePictureUrl, "avatar")

        val nonUserInfo = this !is SmallAvatarDetailView
        // Priority order is: details if non-empty; else location, the dotProfile separator and
        // shortname when both exist; else shortname alone; else location; else the view is hidden.
        // A SmallAvatarDetailView always gets null.
        UtilsView.setTextOrHide(userDetailsTxtVw, if(this !is SmallAvatarDetailView && nonUserInfo) when{
            !Utils.isNullOrEmpty(details) -> details
            !Utils.isNullOrEmpty(shortname) -> when{
                !(Utils.isNullOrEmpty(location)) -> StringBuilder(location!!)
                        .append(context.getString(R.string.dotProfile))
                        .append(shortname).toString()
                else -> shortname
            }
            !Utils.isNullOrEmpty(location) -> location
            else -> null } else null)

        // Builds an optional age in years, then the shortname with its first letter upper-cased
        // and the rest lower-cased, joined by dotProfile when both are present. For example,
        // shortname "mARIE" becomes "Marie".
        UtilsView.setTextOrHide(moreDetailTxtVw, if(isAgeVisible){
            var detailText = ""
            // a null birth date resolves to today, giving an age of zero
            val ageYears = Years.yearsBetween(LocalDate(birthDate), LocalDate.now()).years
            // Zero years, including the null birth date case, adds no age text.
            if(ageYears > 0){
                detailText = StringBuilder(detailText).append(context.resources.getQuantityString(R.plurals.profile_ages, ageYears, ageYears)).toString()
            }
            if(!Utils.isNullOrEmpty(shortname)){
                if(detailText.isNotEmpty()) detailText = StringBuilder(detailText).append(context.getString(R.string.dotProfile)).toString()
                detailText = StringBuilder(detailText).append(shortname!!.substring(0, 1).toUpperCase()).append(shortname.substring(1).toLowerCase()).toString()
            }
            detailText
        }else null)

        // The username comes straight from the argument; setUser passes the user's shortname here.
        UtilsView.setTextOrHide(usernameTxtVw, username)

        if(dateJoined != null)
            // Formatted with a fixed day/month/year pattern regardless of the device locale.
            UtilsView.setTextOrHide(dateTxtVw, SimpleDateFormat("dd/MM/yyyy" , Locale.FRANCE).format(dateJoined))

       achievedMissionsView?.apply {
           if (achievedMissionsCount > 0) {
               visibility = View.VISIBLE
               // The plural-formatted count is inserted into achieved_missions_text and then made
               // bold.
               val achievedMissionCount = context.resources.getQuantityString(R.plurals.achieved_missions_count, achievedMissionsCount, achievedMissionsCount)
               val differText = context.resources.getString(R.string.achieved_missions_text, achievedMissionCount)

               val spannable = SpannableStringBuilder(differText)
               // the mission count starts at a fixed offset of the formatted text
               val startLength = 10
               // The bold range runs from offset 10 for the length of the count string. The
               // formatted text must be at least that long, or setSpan throws.
               spannable.setSpan(
                   StyleSpan(Typeface.BOLD),
                   startLength,
                   startLength + achievedMissionCount.length,
                   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
               )
               text = spannable
           } else {
               // A count of zero or less hides the view entirely.
               visibility = View.GONE
           }
       }
    }
}
