/*
 * Marker interface for presenter arguments, required to be Parcelable.
 */
package com.normevio.views.base2

import android.os.Parcelable

interface BaseArgs : Parcelable
