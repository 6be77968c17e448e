/*
 * Holder wrapping a new PlaceHolderEmptyListView sized by the given height.
 */
package com.normevio.views.adapters.list

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

class PlaceholderVH(context: Context, height: Int) :
    RecyclerView.ViewHolder(PlaceHolderEmptyListView(context, height))
