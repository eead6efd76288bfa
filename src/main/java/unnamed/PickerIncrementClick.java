/*
 * Forwards a click on the increment control to the picker's increment method, without consuming
 * anything else.
 */
package unnamed;

import android.view.View;

import eir.synaxarion.YearPicker;

public final class PickerIncrementClick implements View.OnClickListener {
	public PickerIncrementClick(YearPicker yearPicker) {
		this.picker = yearPicker;
	}

	final YearPicker picker;

	@Override
	public final void onClick(View v) {
		picker.increment();
	}
}
