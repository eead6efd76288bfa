/*
 * Applies a style choice from a dialog. Item 0 selects old style; the choice is saved under
 * "old_style", the activity cache is cleared and the date redrawn. STYLE_CHANGED is then broadcast
 * so the widget redraws.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.preference.PreferenceManager;

import eir.synaxarion.AbstractKalActivity;

public final class StyleChangeListener implements OnClickListener {

    final AbstractKalActivity activity;

    public StyleChangeListener(final AbstractKalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int item) {
        activity.oldStyle = item == 0;

        // commit finishes before the broadcast, so the widget reads the new value when it redraws.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("old_style", activity.oldStyle).commit();

        AbstractKalActivity.clearCache();
        activity.refreshDate();

        dialog.dismiss();
        final Intent messageIntent = new Intent(activity, AbstractKalActivity.getWidgetClass(activity));
        messageIntent.setAction("eir.synaxarion.STYLE_CHANGED");
        activity.sendBroadcast(messageIntent);
    }
}
