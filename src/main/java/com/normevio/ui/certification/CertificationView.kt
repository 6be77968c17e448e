/*
 * Adds nothing to BaseView and only names the view this presenter drives.
 */
package com.normevio.ui.certification

import com.normevio.views.base.BaseView

interface CertificationView : BaseView
