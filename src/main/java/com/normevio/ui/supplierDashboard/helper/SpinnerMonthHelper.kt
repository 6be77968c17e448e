package com.normevio.ui.supplierDashboard.helper

import com.normevio.utils.resources.AppResources

/**
 * Declares no members; only keeps the AppResources instance it is given.
 */
class SpinnerMonthHelper(private val appResources: AppResources)
