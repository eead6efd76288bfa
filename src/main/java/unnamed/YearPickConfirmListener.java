package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Spinner;

import java.util.Calendar;

import eir.synaxarion.AbstractKalActivity;
import eir.synaxarion.YearPicker;

/**
 * Shows the movable feast chosen in the spinner, in the year chosen in the picker: Pascha of that
 * year as a civil date plus the row's offset from Pascha.
 */
public final class YearPickConfirmListener implements OnClickListener {

    final AbstractKalActivity activity;

    private final Spinner spinner;

    private final YearPicker picker;

    private final Object[][] festivals;

    public YearPickConfirmListener(final AbstractKalActivity activity, final Spinner spinner,
            final YearPicker picker, final Object[][] festivals) {
        this.activity = activity;
        this.spinner = spinner;
        this.picker = picker;
        this.festivals = festivals;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final Calendar feast = OrthodoxCalendar.computeEaster(picker.getValue(), false);
        feast.add(Calendar.DATE, (Integer) festivals[spinner.getSelectedItemPosition()][1]);
        activity.setDate(feast.get(Calendar.MONTH), feast.get(Calendar.DATE),
                feast.get(Calendar.YEAR));
    }
}
