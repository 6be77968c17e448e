/*
 * Serializable pair of a title and a link, with no behaviour beyond holding both values.
 */
package com.normevio.models

import java.io.Serializable

class LegalNoticesItem(val title: String, val link: String): Serializable
