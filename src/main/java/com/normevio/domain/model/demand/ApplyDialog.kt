package com.normevio.domain.model.demand

import java.io.Serializable

/**
 * Only url may be null; title, description and button text are always required.
 */
data class ApplyDialog(
    val title: String,
    val description: String,
    val buttonText: String,
    val url: String?
) : Serializable
