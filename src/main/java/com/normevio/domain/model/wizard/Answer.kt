/*
 * Serializable base for wizard answers, each tagged with a Type.
 */
package com.normevio.domain.model.wizard

import java.io.Serializable

interface Answer : Serializable {
    val type: Type
}
