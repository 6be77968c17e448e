/*
 * Holds the UserForkView that the presenter factory reads; the view can be reassigned.
 */
package com.normevio.dependencies.ui.userFork

import com.normevio.ui.userFork.UserForkView

class UserForkModule(var view: UserForkView)
