/*
 * Contract for the hub-and-spoke intro screen, adding no members to BaseView.
 */
package com.normevio.ui.hubAndSpoke.intro

import com.normevio.views.base.BaseView

interface HubAndSpokeIntroView: BaseView
