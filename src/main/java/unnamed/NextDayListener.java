package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import eir.synaxarion.AbstractKalActivity;

/**
 * Shows the day after the one on the page.
 */
public final class NextDayListener implements OnClickListener {

    final AbstractKalActivity activity;

    public NextDayListener(final AbstractKalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.shiftDays(1);
    }
}
