/*
 * Clears the autoIncrement flag, which the long-click listener set, when the finger lifts on
 * ACTION_UP. It returns false so the view still handles the touch normally.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import eir.synaxarion.YearPicker;

public final class PickerIncrementTouch implements View.OnTouchListener {
	public PickerIncrementTouch(YearPicker yearPicker) {
		this.picker = yearPicker;
	}

	final YearPicker picker;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if( (event.getAction() == MotionEvent.ACTION_UP) && (picker.autoIncrement) ) {
			picker.autoIncrement = false;
		}
		return false;
	}
}
