/*
 * Serializable wizard of ordered questions; the out projections let one ArrayList hold Question
 * implementations with different Answer types.
 */
package com.normevio.domain.model.wizard

import com.normevio.domain.model.category.CategoryPackageDemand

import java.io.Serializable
import java.util.ArrayList

data class Wizard(
    val id: String,
    val packageCategory: CategoryPackageDemand,
    val questions: ArrayList<out Question<out Answer>>,
) : Serializable
