package com.normevio.models

import java.io.Serializable

/**
 * One tip of a question's tips list; either text may be missing.
 */
data class Tip(val title: String?, val description: String?) : Serializable
