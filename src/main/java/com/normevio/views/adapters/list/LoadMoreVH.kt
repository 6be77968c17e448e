/*
 * RecyclerView holder whose row is a new LoadMoreView built from the given context.
 */
package com.normevio.views.adapters.list

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.normevio.views.atoms.LoadMoreView

class LoadMoreVH(context: Context) :
    RecyclerView.ViewHolder(LoadMoreView(context))
