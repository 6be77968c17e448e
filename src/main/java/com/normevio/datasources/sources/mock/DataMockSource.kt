/*
 * Holds an Android Context for mock data and declares no other members.
 */
package com.normevio.datasources.sources.mock

import android.content.Context

class DataMockSource(val context: Context) {
}
