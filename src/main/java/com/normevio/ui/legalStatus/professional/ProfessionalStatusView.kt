/*
 * View type for the presenter that adds nothing to BaseView; the presenter casts it to concrete
 * activity classes.
 */
package com.normevio.ui.legalStatus.professional

import com.normevio.views.base.BaseView

interface ProfessionalStatusView : BaseView
