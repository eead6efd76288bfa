/*
 * Copies dimension resource ids from R. These are ids, not sizes, so callers must resolve them
 * through Resources, as MenuTest does with getDimension.
 */
package unnamed;

import eir.synaxarion.gr.R;

public final class Dimens {
	/**
	 * Dimension ids handed on from R, read by YearPicker.
	 */
	public static final int buttonTextSize = R.dimen.button_text_size;
	public static final int valueTextSize = R.dimen.value_text_size;
	public static final int labelTextSize = R.dimen.label_text_size;
	public static final int pickerHeight = R.dimen.picker_height;
	public static final int buttonWidth = R.dimen.button_width;
	public static final int valueWidth = R.dimen.value_width;
}
