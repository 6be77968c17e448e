/*
 * Turns the domain PaymentRequirements into a single banner model that can be put in a Parcel,
 * keeping at most one pending requirement. fromRequirements picks which requirement to show and
 * sets the error flag. The private Parcel constructor and writeToParcel must read and write the
 * four fields in the same order and with the same encoding.
 */
package com.normevio.views.atoms.paymentRequirement

import android.os.Parcel
import android.os.Parcelable
import com.normevio.domain.model.supplier.paymentRequirement.PaymentRequirementItem
import com.normevio.domain.model.supplier.paymentRequirement.PaymentRequirements
import com.normevio.views.atoms.paymentRequirement.PaymentRequirementBannerModelUI.DocumentType

data class PaymentRequirementBannerModelUI(
    val hasPaymentRequirement: Boolean,
    val documentType: DocumentType,
    val isError: Boolean,
    val message: String?
) : Parcelable {

    enum class DocumentType {
        IDENTITY_CHECK, ID_DOCUMENT, ADDITIONAL_DOCUMENT
    }

    companion object {
        /**
         * Returns null when the input is null or none of the three requirements is flagged. The
         * additional document is checked last, so it only appears when neither other requirement
         * is pending. isError is true when the status is REJECTED or an errorCode is present; for
         * example, an ID document that is not rejected but has an errorCode still produces
         * ID_DOCUMENT with isError true.
         */
        fun fromRequirements(requirements: PaymentRequirements?): PaymentRequirementBannerModelUI? {
            if (requirements == null) return null
            // An ID document requirement takes precedence over an identity check requirement
            return when {
                requirements.hasIDDocumentRequired() -> {
                    PaymentRequirementBannerModelUI(
                        true,
                        DocumentType.ID_DOCUMENT,
                        requirements.idDocument.status == PaymentRequirementItem.Status.REJECTED || requirements.idDocument.errorCode != null,
                        requirements.idDocument.message
                    )
                }
                requirements.hasIdentityCheckRequired() -> {
                    PaymentRequirementBannerModelUI(
                        true,
                        DocumentType.IDENTITY_CHECK,
                        requirements.identityCheck.status == PaymentRequirementItem.Status.REJECTED || requirements.identityCheck.errorCode != null,
                        requirements.identityCheck.message
                    )
                }
                requirements.hasAdditionalDocumentRequired() -> {
                    PaymentRequirementBannerModelUI(
                        true,
                        DocumentType.ADDITIONAL_DOCUMENT,
                        requirements.additionalDocument.status == PaymentRequirementItem.Status.REJECTED || requirements.additionalDocument.errorCode != null,
                        requirements.additionalDocument.message
                    )
                }
                else -> null
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentRequirementBannerModelUI> = object :
            Parcelable.Creator<PaymentRequirementBannerModelUI> {
            override fun createFromParcel(source: Parcel) = PaymentRequirementBannerModelUI(source)
            override fun newArray(size: Int) = arrayOfNulls<PaymentRequirementBannerModelUI>(size)
        }
    }

    /**
     * Reads an int flag, the enum name, an int flag, then the nullable message, mirroring
     * writeToParcel; valueOf throws on an unknown name and the non-null assertion throws if the
     * type string is missing.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        DocumentType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans travel as 1 or 0 and are decoded as "not zero" by the Parcel constructor.
        dest.writeInt(if (hasPaymentRequirement) 1 else 0)
        dest.writeString(documentType.name)
        dest.writeInt(if (isError) 1 else 0)
        dest.writeString(message)
    }

    override fun describeContents() = 0
}
