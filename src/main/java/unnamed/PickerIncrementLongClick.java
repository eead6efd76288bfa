/*
 * Starts repeated incrementing: it sets the picker's autoIncrement flag and posts a RepeatRunnable
 * to its repeatUpdateHandler. Returning false leaves the long click unconsumed.
 */
package unnamed;

import android.view.View;

import eir.synaxarion.YearPicker;

public final class PickerIncrementLongClick implements View.OnLongClickListener {
	public PickerIncrementLongClick(YearPicker yearPicker) {
		this.picker = yearPicker;
	}

	final YearPicker picker;

	@Override
	public final boolean onLongClick(View v) {
		picker.autoIncrement = true;
		picker.repeatUpdateHandler.post(new RepeatRunnable(picker));
		return false;
	}
}
