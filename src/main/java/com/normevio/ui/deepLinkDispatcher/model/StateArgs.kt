/*
 * Holds the dispatcher's parcelable arguments and screen state. Args carries a URL with optional
 * scheme and host, its path segments and path parameters. State holds an optional Args and an
 * optional AppState, writing a 1 or 0 presence flag before each and delegating to the nested
 * writeToParcel. Its CREATOR reads each flag and then calls the matching CREATOR, so args must
 * stay before appState on both sides.
 */
package com.normevio.ui.deepLinkDispatcher.model

import android.os.Parcel
import android.os.Parcelable
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import java.util.HashMap

object StateArgs {

    data class Args(
        val url: String,
        val scheme: String?,
        val host: String?,
        val pathSegments: List<String>,
        val pathParams: HashMap<String, String>
    ) : BaseArgs {
        companion object CREATOR : Parcelable.Creator<Args> {
            override fun createFromParcel(parcel: Parcel): Args {
                val url = parcel.readString()!!
                // scheme and host may be null; writeString accepts null and readString returns it,
                // so these reads carry no !! check.
                val scheme = parcel.readString()
                val host = parcel.readString()
                // Pairs with writeStringList below; the !! check relies on pathSegments being
                // written from a non-null list.
                val pathSegments = parcel.createStringArrayList()!!
                val pathParamsSize = parcel.readInt()
                val pathParams = HashMap<String, String>(pathParamsSize)
                repeat(pathParamsSize) {
                    pathParams.put(parcel.readString()!!, parcel.readString()!!)
                }
                return Args(url, scheme, host, pathSegments, pathParams)
            }

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeString(scheme)
            dest.writeString(host)
            dest.writeStringList(pathSegments)
            dest.writeInt(pathParams.size)
            for ((key, value) in pathParams) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
    }

    data class State(
        val args: Args?,
        val appState: AppState?,
    ) : BaseState {
        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                // Example: args null and appState set is written as 0, then 1 and the two AppState
                // names, and read back as null args plus that AppState.
                return State(
                    args = if (parcel.readInt() != 0) Args.createFromParcel(parcel) else null,
                    appState = if (parcel.readInt() != 0) AppState.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            args?.let {
                dest.writeInt(1)
                args.writeToParcel(dest, 0)
            } ?: run { dest.writeInt(0) }
            appState?.let {
                dest.writeInt(1)
                appState.writeToParcel(dest, 0)
            } ?: run { dest.writeInt(0) }
        }
    }
}
