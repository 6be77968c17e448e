/*
 * Holds the HubAndSpokeMainView that the presenter factory reads; the view can be reassigned.
 */
package com.normevio.dependencies.ui.hubAndSpoke

import com.normevio.ui.hubAndSpoke.main.HubAndSpokeMainView

class HubAndSpokeMainModule(var view: HubAndSpokeMainView)
