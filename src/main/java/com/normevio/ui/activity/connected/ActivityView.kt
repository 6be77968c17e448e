/*
 * Lets the demand activity fragment be passed to its presenter as a BaseView.
 */
package com.normevio.ui.activity.connected

import com.normevio.views.base.BaseView

interface ActivityView : BaseView
