/*
 * Plain RecyclerView holder around a given view, with no binding of its own.
 */
package com.normevio.views.adapters.demandListing

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyVH(view: View) : RecyclerView.ViewHolder(view)
