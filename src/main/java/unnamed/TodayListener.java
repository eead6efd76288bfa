/*
 * Button listener that calls refreshDate. DayPageTest shows this returns the page to today's date
 * and the "today" label.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import eir.synaxarion.AbstractKalActivity;

/**
 * Goes back to today.
 */
public final class TodayListener implements OnClickListener {

    final AbstractKalActivity activity;

    public TodayListener(final AbstractKalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.refreshDate();
    }
}
