/*
 * User kinds, each with a string value; intents carry the constant name.
 */
package com.normevio.ui.wizard.moderation

enum class ModerationUserType(val value: String) {
    CUSTOMER("customers"),
    SUPPLIER("suppliers")
}
