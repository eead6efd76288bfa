/*
 * A year picker built in code from a minus button, a read-only value field, a plus button and a
 * label, laid out in either orientation. Clicks, long presses and touches on the buttons go to
 * listener objects given this picker, which change value through increment and decrement. value
 * starts at 0. Stepping keeps it within 1000 to 3000, while setValue accepts anything from 0 up to
 * 3000.
 */
package eir.synaxarion;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.Dimens;
import unnamed.Strings;
import unnamed.PickerIncrementClick;
import unnamed.PickerIncrementLongClick;
import unnamed.PickerIncrementTouch;
import unnamed.PickerDecrementClick;
import unnamed.PickerDecrementLongClick;
import unnamed.PickerDecrementTouch;

public class YearPicker extends LinearLayout {
    public EditText valueText;

    Button decrement;

    Button increment;

    public final long REPEAT_DELAY = 50;

    private final int MINIMUM = 1000;

    private final int MAXIMUM = 3000;

    /**
     * A boxed Integer, so toString can fill the text field; value-- and value++ unbox and rebox
     * it.
     */
    public Integer value = 0;

    public Handler repeatUpdateHandler = new Handler();

    public boolean autoIncrement = false;

    public boolean autoDecrement = false;

    public YearPicker(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // All three controls must exist before the orientation check adds them to the layout.
        initDecrementButton(context);
        initValueEditText(context);
        initIncrementButton(context);

        final TextView label = new TextView(context);
        label.setText(Strings.pickerLabel);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimension(Dimens.labelTextSize));

        // Orientation is read after super has applied the XML attributes. A vertical layout stacks
        // label, plus, value and minus from the top; a horizontal one runs minus, value, plus,
        // label.
        if (this.getOrientation() == LinearLayout.VERTICAL) {
            addView(label);
            addView(increment);
            addView(valueText);
            addView(decrement);
        } else {
            addView(decrement);
            addView(valueText);
            addView(increment);
            addView(label);
        }
    }

    public void decrement() {
        // Stops at MINIMUM: from 1000 nothing changes, and a value below 1000 stored through
        // setValue cannot be lowered.
        if (value > MINIMUM) {
            value--;
            valueText.setText(value.toString());
        }
    }

    public int getValue() {
        return value;
    }

    public void increment() {
        // Stops at MAXIMUM: from 2999 one call gives 3000 and the next does nothing.
        if (value < MAXIMUM) {
            value++;
            valueText.setText(value.toString());
        }
    }

    void initDecrementButton(final Context context) {
        decrement = new Button(context);

        decrement.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimension(Dimens.buttonTextSize));

        decrement.setText(" - ");

        decrement.setHeight(context.getResources().getDimensionPixelSize(
                Dimens.pickerHeight));
        decrement.setWidth(context.getResources().getDimensionPixelSize(
                Dimens.buttonWidth));

        decrement.setOnClickListener(new PickerDecrementClick(this));
        decrement.setOnLongClickListener(new PickerDecrementLongClick(this));

        decrement.setOnTouchListener(new PickerDecrementTouch(this));
    }

    void initIncrementButton(final Context context) {
        increment = new Button(context);

        increment.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimension(Dimens.buttonTextSize));

        increment.setText(" + ");

        increment.setHeight(context.getResources().getDimensionPixelSize(
                Dimens.pickerHeight));
        increment.setWidth(context.getResources().getDimensionPixelSize(
                Dimens.buttonWidth));

        increment.setOnClickListener(new PickerIncrementClick(this));
        increment.setOnLongClickListener(new PickerIncrementLongClick(this));

        increment.setOnTouchListener(new PickerIncrementTouch(this));
    }

    void initValueEditText(final Context context) {
        valueText = new EditText(context);

        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimension(Dimens.valueTextSize));
        // TYPE_NULL and no focus mean no keyboard opens, so the text changes only through the
        // picker's methods.
        valueText.setInputType(InputType.TYPE_NULL);
        valueText.setFocusable(false);
        valueText.setHeight(context.getResources().getDimensionPixelSize(
                Dimens.pickerHeight));
        valueText.setWidth(context.getResources().getDimensionPixelSize(
                Dimens.valueWidth));
        valueText.setGravity(Gravity.CENTER);

        // Runs before any setValue, so the field first shows "0".
        valueText.setText(value.toString());
    }

    public void setValue(final int value) {
        int validValue = value;
        // Values over MAXIMUM are clamped and negatives are ignored, but MINIMUM is not applied.
        // 5000 becomes 3000, -1 leaves the value unchanged and 500 is stored as is.
        if (validValue > MAXIMUM) {
            validValue = MAXIMUM;
        }
        if (validValue >= 0) {
            this.value = validValue;
            valueText.setText(this.value.toString());
        }
    }
}
