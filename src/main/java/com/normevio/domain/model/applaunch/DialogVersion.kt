/*
 * Holds the title, message and download URL for the dialog an AppLaunch may carry.
 */
package com.normevio.domain.model.applaunch

import java.io.Serializable

data class DialogVersion(
  val title: String,
  val message: String,
  val downloadURL: String
) : Serializable
