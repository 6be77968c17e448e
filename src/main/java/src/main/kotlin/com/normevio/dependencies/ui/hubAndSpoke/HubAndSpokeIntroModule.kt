/*
 * Holds the HubAndSpokeIntroView that the presenter factory reads; the view can be reassigned.
 */
package com.normevio.dependencies.ui.hubAndSpoke

import com.normevio.ui.hubAndSpoke.intro.HubAndSpokeIntroView

class HubAndSpokeIntroModule(var view: HubAndSpokeIntroView)
