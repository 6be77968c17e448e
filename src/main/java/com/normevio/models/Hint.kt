package com.normevio.models

import java.io.Serializable

/**
 * Tips attached to a wizard question: the id to fetch them with and the title of the link.
 */
data class Hint(val id: String?, val title: String?) : Serializable
