/*
 * Keeps the notification time picker in step with the notification spinner and saves the chosen
 * position under "notifications".
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TimePicker;

import eir.synaxarion.AbstractKalActivity;

public final class NotificationSpinnerListener implements OnItemSelectedListener {

    final AbstractKalActivity activity;

    private final TimePicker picker;

    private final SharedPreferences preferences;

    public NotificationSpinnerListener(final AbstractKalActivity activity, final TimePicker picker,
            final SharedPreferences preferences) {
        this.activity = activity;
        this.picker = picker;
        this.preferences = preferences;
    }

    @Override
    public final void onItemSelected(final AdapterView parent, final View view,
            final int position, final long id) {
        // Position 0 disables the time picker; every other position enables it.
        if (position == 0) {
            picker.setEnabled(false);
        } else {
            picker.setEnabled(true);
        }
        // commit writes synchronously, so the stored position is current once this returns. The
        // position is saved even when it has not changed.
        preferences.edit().putInt("notifications", position).commit();
    }

    @Override
    public final void onNothingSelected(final AdapterView parent) {
        // Do nothing
    }

}
