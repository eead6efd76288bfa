/*
 * Saves each time picker change as "hours" and "minutes" in the preferences given at construction.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import eir.synaxarion.AbstractKalActivity;

public final class TimeChangeListener implements OnTimeChangedListener {

    final AbstractKalActivity activity;

    private final SharedPreferences preferences;

    public TimeChangeListener(final AbstractKalActivity activity,
            final SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onTimeChanged(final TimePicker view, final int hourOfDay,
            final int minute) {
        // Both values go in one edit, so they are written together; hourOfDay runs from 0 to 23
        // whatever the picker's display mode.
        preferences.edit().putInt("hours", hourOfDay).putInt("minutes", minute).commit();
    }

}
