/*
 * Two moderation flows; intents carry the constant's name, which picks wizard texts.
 */
package com.normevio.ui.wizard.moderation

enum class ModerationType {
    DISPUTE,
    REPORT
}
