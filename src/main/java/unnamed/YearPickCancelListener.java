package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import eir.synaxarion.AbstractKalActivity;

/**
 * Closes the year dialog and leaves the day as it was.
 */
public final class YearPickCancelListener implements OnClickListener {

    final AbstractKalActivity activity;

    public YearPickCancelListener(final AbstractKalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
