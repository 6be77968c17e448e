/*
 * Holds one string per platform; Serializable so that PrivateData, which embeds it, can serialize.
 */
package com.normevio.models

import java.io.Serializable

data class IntercomHashes(val android: String, val ios: String): Serializable
