/*
 * Adds a list lookup that returns null when the index is past the end.
 */
package com.normevio.ui.deepLinkDispatcher.extractor

interface DeepLinkExtensions {
  fun List<String>.getItemOrNull(index: Int): String? =
    if (this.size > index) {
      this[index]
    } else {
      null
    }
}
