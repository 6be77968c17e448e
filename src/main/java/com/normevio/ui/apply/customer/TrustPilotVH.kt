/*
 * Holds a TrustPilotAskView as a list row; it binds no data or clicks.
 */
package com.normevio.ui.apply.customer

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

class TrustPilotVH(context: Context) : RecyclerView.ViewHolder((TrustPilotAskView(context)))
