package unnamed;

import eir.synaxarion.YearPicker;

/**
 * Steps the picker while a long press on "+" or "-" lasts, posting itself again after the
 * picker's REPEAT_DELAY. Releasing the button clears the flag and ends the repeat.
 */
public final class RepeatRunnable implements Runnable {
	public RepeatRunnable(YearPicker yearPicker) {
		this.picker = yearPicker;
	}

	final YearPicker picker;

	@Override
	public final void run() {
		if (picker.autoIncrement) {
			picker.increment();
		} else if (picker.autoDecrement) {
			picker.decrement();
		} else {
			return;
		}
		picker.repeatUpdateHandler.postDelayed(this, picker.REPEAT_DELAY);
	}
}
