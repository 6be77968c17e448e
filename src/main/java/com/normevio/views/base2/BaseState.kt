/*
 * Marker interface for presenter state, which must be Parcelable.
 */
package com.normevio.views.base2

import android.os.Parcelable

interface BaseState : Parcelable
