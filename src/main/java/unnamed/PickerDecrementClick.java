/*
 * Forwards a click on the decrement control to the picker's decrement method, without consuming
 * anything else.
 */
package unnamed;

import android.view.View;

import eir.synaxarion.YearPicker;

public final class PickerDecrementClick implements View.OnClickListener {
	public PickerDecrementClick(YearPicker yearPicker) {
		this.picker = yearPicker;
	}

	final YearPicker picker;

	@Override
	public final void onClick(View v) {
		picker.decrement();
	}
}
