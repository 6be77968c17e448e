/*
 * Carries launch-time version checks, a blocked-room flag and an optional dialog.
 */
package com.normevio.domain.model.applaunch

import java.io.Serializable

data class AppLaunch(
  val isSupportedVersion: Boolean,
  val isInvalidVersion: Boolean,
  val isBlockedRoom: Boolean,
  val dialog: DialogVersion?
) : Serializable
