/*
 * Button listener that moves the page back one day through shiftDays(-1). DayPageTest shows that
 * this crosses from 1 January back to 31 December of the previous year.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import eir.synaxarion.AbstractKalActivity;

/**
 * Shows the day before the one on the page.
 */
public final class PreviousDayListener implements OnClickListener {

    final AbstractKalActivity activity;

    public PreviousDayListener(final AbstractKalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.shiftDays(-1);
    }
}
