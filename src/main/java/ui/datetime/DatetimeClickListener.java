/*
 * Opens a date picker when caseIndex is 0 and a time picker otherwise, both seeded from the
 * fragment's current answer time, with the fragment itself passed as the dialog callback that
 * receives the chosen value. Each dialog takes its context from
 * UtilsSamsungDevice.applyLegacySamsungTheme and its style from UtilsTheme.getPickerDialogStyle.
 */
package ui.datetime;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.normevio.ui.wizard.questionFragment.DatetimeFragment;
import com.normevio.utils.UtilsSamsungDevice;
import com.normevio.utils.UtilsTheme;

import java.util.Calendar;

public final class DatetimeClickListener implements View.OnClickListener {
	public final int caseIndex;
	public final DatetimeFragment picker;
	@Override
	public final void onClick(View view) {
		switch (this.caseIndex) {
			case 0 : {
				final DatetimeFragment target = this.picker;
				final Calendar calendar = Calendar.getInstance();
				calendar.setTime(target.currentAnswer().getTime());
				// Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the
				// month needs no adjustment.
				DatePickerDialog dialog = new DatePickerDialog(UtilsSamsungDevice.applyLegacySamsungTheme(target.getContext()), UtilsTheme.getPickerDialogStyle(target.getContext()), target, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
				DatePicker datePicker = dialog.getDatePicker();
				// Setting the minimum one second before now keeps today selectable and blocks
				// earlier days.
				datePicker.setMinDate(System.currentTimeMillis() - 1000);
				dialog.show();
				break;
			}
			default : {
				final DatetimeFragment target = this.picker;
				final Calendar currentTime = Calendar.getInstance();
				currentTime.setTime(target.currentAnswer().getTime());
				// The final true selects 24-hour display.
				new TimePickerDialog(UtilsSamsungDevice.applyLegacySamsungTheme(target.getContext()), UtilsTheme.getPickerDialogStyle(target.getContext()), target, currentTime.get(Calendar.HOUR_OF_DAY), currentTime.get(Calendar.MINUTE), true).show();
			}
		}
	}
	public DatetimeClickListener(DatetimeFragment picker, int caseIndex) {
		super();
		this.caseIndex = caseIndex;
		this.picker = picker;
	}
}
