/*
 * Opens the dialer with the number filled in, trimmed of leading and trailing spaces and control
 * characters; ACTION_DIAL does not place the call.
 */
package com.normevio.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

class UtilsCall {
	companion object {
		fun dial(context: Context, phoneNumber: String) {
			context.startActivity(Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phoneNumber.trim { it <= ' ' })))
		}
	}
}
