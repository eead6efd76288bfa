/*
 * On a click, schedules the notification alarm through AlarmScheduler for the activity's alarm
 * receiver class, passing true, then hides the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import eir.synaxarion.AbstractKalActivity;

public final class DialogConfirmListener implements OnClickListener {

    final AbstractKalActivity activity;

    private final Dialog dialog;

    public DialogConfirmListener(final AbstractKalActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        AlarmScheduler.setNotificationAlarm(activity,
                AbstractKalActivity.getAlarmReceiverClass(activity), true);
        dialog.hide();
    }
}
