/*
 * Defines the parcelable arguments and the mutable screen state for refusing a demand lead. Args
 * flattens demand, package, supplier and working-radius values into a Parcel in a fixed order, and
 * its CREATOR reads them back in that same order. State writes the refuse reasons as a
 * Serializable, then two strings, then an int flag that says whether a nested Args follows. Both
 * classes implement equals and hashCode over every field, so two instances rebuilt from the same
 * parcel compare equal.
 */
package com.normevio.ui.demandLeadRefuse

import android.os.Parcel
import android.os.Parcelable
import com.normevio.domain.model.demand.DemandLeadRefuseReasons
import com.normevio.models.Demand
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class StateArgs
{
    // The constructor order, writeToParcel and createFromParcel must stay in step, because a
    // Parcel holds no field names; adding or reordering a field means changing all three.
    class Args(
            val demandId: String,
            val demandVisibility: Demand.Visibility,
            val isDispatched: Boolean,
            val demandLatitude: Double,
            val demandLongitude: Double,
            val packageId: String?,
            val packageName: String?,
            val supplierId: String,
            val supplierCreditCount: Float,
            val workingRadiusLatitude: Double,
            val workingRadiusLongitude: Double,
            val origin: String)
        : BaseArgs
    {
        companion object CREATOR : Parcelable.Creator<Args>
        {
            override fun createFromParcel(parcel: Parcel): Args
            {
                // Arguments are read strictly in the order writeToParcel writes them. Visibility
                // is rebuilt with valueOf from the stored name, so a name that is not in
                // Demand.Visibility throws IllegalArgumentException.
                return Args(
                        parcel.readString(),
                        Demand.Visibility.valueOf(parcel.readString()),
                        parcel.readInt() != 0, parcel.readDouble(), parcel.readDouble(),
                        parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readFloat(),
                        parcel.readDouble(), parcel.readDouble(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<Args?>
            {
                // Used by the platform to allocate typed arrays when it unparcels lists of Args.
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int
        {
            // Returns 0 because no field holds a file descriptor.
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int)
        {
            parcel.writeString(demandId)
            // The enum is stored by name rather than ordinal, so the value survives reordered
            // constants but not renamed ones.
            parcel.writeString(demandVisibility.name)
            // The Boolean travels as an int, 1 or 0, and the reader treats any nonzero value as
            // true.
            parcel.writeInt(if (isDispatched) 1 else 0)
            parcel.writeDouble(demandLatitude)
            parcel.writeDouble(demandLongitude)
            // packageId and packageName may be null; writeString records the null and readString
            // returns it.
            parcel.writeString(packageId)
            parcel.writeString(packageName)
            parcel.writeString(supplierId)
            parcel.writeFloat(supplierCreditCount)
            parcel.writeDouble(workingRadiusLatitude)
            parcel.writeDouble(workingRadiusLongitude)
            parcel.writeString(origin)
        }

        override fun equals(other: Any?): Boolean
        {
            if (this === other) return true
            if (other !is Args) return false

            if (demandId != other.demandId) return false
            if (demandVisibility != other.demandVisibility) return false
            if (isDispatched != other.isDispatched) return false
            if (demandLatitude.compareTo(other.demandLatitude) != 0) return false
            if (demandLongitude.compareTo(other.demandLongitude) != 0) return false
            if (packageId != other.packageId) return false
            if (packageName != other.packageName) return false
            if (supplierId != other.supplierId) return false
            if (supplierCreditCount.compareTo(other.supplierCreditCount) != 0) return false
            if (workingRadiusLatitude.compareTo(other.workingRadiusLatitude) != 0) return false
            if (workingRadiusLongitude.compareTo(other.workingRadiusLongitude) != 0) return false
            if (origin != other.origin) return false

            return true
        }

        override fun hashCode(): Int
        {
            // Combines the same fields that equals checks using the usual 31 multiplier, with a
            // null contributing 0, so equal Args give equal hashes.
            var result = demandId.hashCode()
            result = 31 * result + demandVisibility.hashCode()
            result = 31 * result + (if (isDispatched) 1 else 0)
            result = 31 * result + demandLatitude.hashCode()
            result = 31 * result + demandLongitude.hashCode()
            result = 31 * result + (packageId?.hashCode() ?: 0)
            result = 31 * result + (packageName?.hashCode() ?: 0)
            result = 31 * result + supplierId.hashCode()
            result = 31 * result + supplierCreditCount.hashCode()
            result = 31 * result + workingRadiusLatitude.hashCode()
            result = 31 * result + workingRadiusLongitude.hashCode()
            result = 31 * result + origin.hashCode()
            return result
        }

        override fun toString(): String
        {
            return "Args(demandId=$demandId, demandVisibility=$demandVisibility, isDispatched=$isDispatched, demandLatitude=$demandLatitude, demandLongitude=$demandLongitude, packageId=$packageId, packageName=$packageName, supplierId=$supplierId, supplierCreditCount=$supplierCreditCount, workingRadiusLatitude=$workingRadiusLatitude, workingRadiusLongitude=$workingRadiusLongitude, origin=$origin)"
        }

    }

    // Every property is a nullable var, so the screen can fill in the reason, the comment and the
    // args after construction.
    class State(var refuseReasons: DemandLeadRefuseReasons?, var reason: String?, var comment: String?, var args: Args?) : BaseState
    {
        companion object CREATOR : Parcelable.Creator<State>
        {
            override fun createFromParcel(parcel: Parcel): State
            {
                // Reads mirror writeToParcel. The int flag decides whether Args.CREATOR parses the
                // nested fields inline from the same parcel or whether args stays null.
                return State(
                        parcel.readSerializable() as DemandLeadRefuseReasons?,
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) Args.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<State?>
            {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int
        {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int)
        {
            // writeSerializable also accepts null, and readSerializable then returns null, which
            // the cast to a nullable type allows.
            parcel.writeSerializable(refuseReasons)
            parcel.writeString(reason)
            parcel.writeString(comment)
            // Writes either 1 followed by the Args fields or a lone 0. createFromParcel depends on
            // this flag to know whether to read the nested fields at all.
            args?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
        }

        override fun equals(other: Any?): Boolean
        {
            if (this === other) return true
            if (other !is State) return false

            if (refuseReasons != other.refuseReasons) return false
            if (reason != other.reason) return false
            if (comment != other.comment) return false
            // Delegates to Args.equals, so the nested arguments are compared field by field.
            if (args != other.args) return false

            return true
        }

        override fun hashCode(): Int
        {
            var result = refuseReasons?.hashCode() ?: 0
            result = 31 * result + (reason?.hashCode() ?: 0)
            result = 31 * result + (comment?.hashCode() ?: 0)
            result = 31 * result + (args?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String
        {
            return "State(refuseReasons=$refuseReasons, reason=$reason, comment=$comment, args=$args)"
        }

    }

}
