package com.normevio.utils

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class UtilsDateFormat {
	/**
	 * SimpleDateFormat keeps mutable state, so these shared instances must not be used from
	 * several threads at once. The French locale gives French month names, such as "novembre", and
	 * the quoted 'à' prints literally.
	 */
	companion object {
		/** Date format with style : d/MM/yyyy  */
		val shortDateFormat: SimpleDateFormat =
				SimpleDateFormat("d/MM/yyyy", Locale.FRENCH)

		/** Date format with style : 11 novembre 2013  */
		val longDateFormat: SimpleDateFormat =
				SimpleDateFormat("d MMMM yyyy", Locale.FRENCH)

		/** Date format with style : 11 novembre 2013 à 09:00  */
		val dateTimeFormatFr: SimpleDateFormat =
				SimpleDateFormat("d MMMM yyyy 'à' HH:mm", Locale.FRENCH)

		/** Date format with style : 11 novembre  */
		@SuppressLint("SimpleDateFormat")
		val dayMonthFormat: SimpleDateFormat =
				SimpleDateFormat("d MMMM", Locale.FRANCE)

		/** Date format with style : 12:30  */
		val hourMinuteFormat: DateFormat =
				SimpleDateFormat("HH:mm", Locale.FRANCE)

		/** Date format with style : 2013-11-11  */
		@SuppressLint("SimpleDateFormat")
		val isoDateFormat: DateFormat =
				SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE)

		/** Date format with style : 2013-11-11 12:25  */
		val isoDateTimeFormat: DateFormat =
				SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.FRANCE)

		/** Date format with style : 15:23  */
		val timeFormat: SimpleDateFormat =
				SimpleDateFormat("HH:mm", Locale.FRANCE)
	}
}
