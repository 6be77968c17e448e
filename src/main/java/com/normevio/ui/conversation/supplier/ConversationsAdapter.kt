/*
 * Turns a list of CellUI items into RecyclerView rows: conversations, a payment requirement
 * banner, empty and error placeholders, and a load-more row. Each cell's type ordinal is its view
 * type. onCreateViewHolder maps that ordinal back through the same enum array to pick a holder.
 * onBindViewHolder casts the holder's item view and the cell's value to the classes that type
 * implies. The callbacks are handed to holders or views rather than invoked here, except
 * onLoadMore.
 */
package com.normevio.ui.conversation.supplier

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.normevio.R
import com.normevio.ui.conversation.supplier.models.CellUI
import com.normevio.ui.conversation.supplier.models.ConversationUI
import com.normevio.utils.UtilsDateFormat
import com.normevio.utils.UtilsTypeface
import com.normevio.utils.UtilsView
import com.normevio.utils.picture.UtilsPicture
import com.normevio.views.adapters.list.LoadMoreVH
import com.normevio.views.adapters.list.PlaceHolderEmptyListView
import com.normevio.views.adapters.list.PlaceholderVH
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerModelUI
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerView
import kotlinx.android.synthetic.main.view_conversation.view.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ConversationsAdapter(
    private val onItemClick: (Int) -> Unit,
    private val onLoadMore: () -> Unit,
    private val onClickRetry: () -> Unit,
    private val onClickPaymentRequirement: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cached once so onCreateViewHolder can index it by the ordinal that getItemViewType returned.
     */
    private val cellTypes = CellUI.Type.values()
    /**
     * Read on every count, type and bind call, so it must match what the RecyclerView was last
     * told; the adapter itself never calls a notify method when it is replaced or edited.
     */
    var cells: MutableList<CellUI> = ArrayList()

    override fun getItemCount(): Int {
        return cells.size
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal keeps view types dense from zero; for example, the third declared type gives
        // 2, which onCreateViewHolder turns back into cellTypes[2].
        return cells[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (cells[position].type) {
            CellUI.Type.CONVERSATION -> {
                val view = holder.itemView as ConversationView
                val data = cells[position].value as ConversationUI
                UtilsPicture.postLoadImageFit(view.avatarImgVw, data.profilePictureUrl, "avatar")
                // Time for today, day and month within the current year, short date otherwise
                view.dateTxtVw.text = with(Calendar.getInstance(Locale.FRANCE)) {
                    val conversationDate = Date(data.date.time)
                    // The receiver calendar holds the current moment and lastMessageCalendar holds
                    // the conversation's time, both in the French locale. A message from 09:15
                    // today shows the time, one from an earlier day this year shows day and month,
                    // and one from a previous year shows a short date.
                    val lastMessageCalendar = Calendar.getInstance(Locale.FRANCE).apply { timeInMillis = conversationDate.time }
                    when {
                        get(Calendar.DAY_OF_MONTH) == lastMessageCalendar.get(Calendar.DAY_OF_MONTH) &&
                                get(Calendar.MONTH) == lastMessageCalendar.get(Calendar.MONTH) &&
                                get(Calendar.YEAR) == lastMessageCalendar.get(Calendar.YEAR) -> UtilsDateFormat.timeFormat.format(conversationDate)
                        get(Calendar.YEAR) == lastMessageCalendar.get(Calendar.YEAR) -> UtilsDateFormat.dayMonthFormat.format(conversationDate)
                        else -> UtilsDateFormat.shortDateFormat.format(conversationDate)
                    }
                }
                view.avatarNameTxtVw.text = data.username
                view.locationAddressTxtVw.text = data.addressLine

                // Every bind either sets or clears the tag, because a recycled row would otherwise
                // keep the previous conversation's label and background.
                data.tag?.let {
                    view.tagTextView.text = it.state
                    view.tagTextView.setTextColor(ContextCompat.getColor(view.context, it.color))
                    // A new rounded drawable is built on every bind, with an 8 px corner radius.
                    // The tag's color fields are color resource ids, resolved through
                    // ContextCompat.
                    val background = GradientDrawable()
                    background.cornerRadius = 8f
                    background.setColor(ContextCompat.getColor(view.context, it.backgroundColor))
                    view.tagTextView.background = background
                } ?: run {
                    view.tagTextView.text = null
                    view.tagTextView.background = null
                }

                // Picture messages show a fixed label with a photo icon padded by 4 dp. The text
                // branch removes the icon so a recycled row does not keep it.
                if (data.lastMessageIsPicture) {
                    view.lastMessageTxtVw.text = view.context.getString(R.string.conversation_last_message_picture)
                    view.lastMessageTxtVw.compoundDrawablePadding = UtilsView.dpToPx(view.context, 4)
                    view.lastMessageTxtVw.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_photo, 0, 0, 0)
                } else {
                    view.lastMessageTxtVw.text = data.lastMessage
                    view.lastMessageTxtVw.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // Colors and fonts are reapplied on every bind for the same recycling reason.
                // Unread rows get the focus-colored arrow, the primary date color and a bold font;
                // read rows get the icon color, the dark date color and a light font.
                val primaryColor = ContextCompat.getColor(view.context, R.color.colorTextPrimary)
                view.avatarNameTxtVw.setTextColor(primaryColor)
                view.locationAddressTxtVw.setTextColor(primaryColor)
                val imgColor = if (data.isUnread) ContextCompat.getColor(view.context, R.color.colorFocusDark)
                else ContextCompat.getColor(view.context, R.color.colorIcon)
                view.accessConversationImgVw.setColorFilter(imgColor, PorterDuff.Mode.SRC_IN)
                val dateColor = if (data.isUnread) ContextCompat.getColor(view.context, R.color.colorTextPrimary)
                else ContextCompat.getColor(view.context, R.color.colorTextDark)
                view.dateTxtVw.setTextColor(dateColor)

                UtilsTypeface.setTypefaceToViews(
                    view.context,
                    if (data.isUnread) "fonts/Roboto-Bold.ttf" else "fonts/Roboto-Light.ttf",
                    view.avatarNameTxtVw,
                    view.dateTxtVw,
                    view.locationAddressTxtVw
                )
            }
            CellUI.Type.PAYMENT_REQUIREMENT -> {
                // The cast requires PaymentRequirementVH to wrap a PaymentRequirementBannerView;
                // its click callback was already given to the holder at creation.
                val view = holder.itemView as PaymentRequirementBannerView
                val data = cells[position].value as PaymentRequirementBannerModelUI
                view.displayRequirement(data)
            }
            CellUI.Type.EMPTY -> {
                // EMPTY and ERROR both use PlaceholderVH, so its item view must be a
                // PlaceHolderEmptyListView. The empty state has no action, while the error state
                // adds a retry button wired to onClickRetry.
                val view = holder.itemView as PlaceHolderEmptyListView
                view.bind(
                    PlaceHolderEmptyListView.DisplayMode.NO_ACTION,
                    R.drawable.empty_state_wallet,
                    view.context.getString(R.string.conversation_empty_state_title),
                    SpannableStringBuilder(view.context.getString(R.string.conversation_empty_state_description))
                )
            }
            CellUI.Type.ERROR -> {
                val view = holder.itemView as PlaceHolderEmptyListView
                view.bind(
                    PlaceHolderEmptyListView.DisplayMode.CTA_ACTION,
                    R.drawable.ic_empty_results,
                    view.context.getString(R.string.apply_customer_error_title),
                    SpannableStringBuilder(view.context.getString(R.string.apply_customer_error_description)),
                    view.context.getString(R.string.retry),
                    onClickRetry
                )
            }
            // Binding this row is the paging trigger: onLoadMore runs each time the row is bound,
            // as happens when it scrolls into view. Nothing is bound onto the LoadMoreVH view
            // itself.
            CellUI.Type.LOAD_MORE -> {
                onLoadMore()
            }
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An ordinal past the end of the enum cannot have come from getItemViewType, so it throws
        // instead of indexing out of range.
        if (viewType >= cellTypes.size) {
            throw UnsupportedOperationException("Unhandled view type : $viewType")
        }
        return when (cellTypes[viewType]) {
            CellUI.Type.CONVERSATION -> ConversationVH(
                parent.context,
                onItemClick
            )
            // Placeholders receive the parent's height at creation time; a parent not yet laid out
            // reports 0.
            CellUI.Type.EMPTY -> PlaceholderVH(parent.context, parent.height)
            CellUI.Type.ERROR -> PlaceholderVH(parent.context, parent.height)
            CellUI.Type.LOAD_MORE -> LoadMoreVH(parent.context)
            CellUI.Type.PAYMENT_REQUIREMENT -> PaymentRequirementVH(parent.context, onClickPaymentRequirement)
        }
    }

}
