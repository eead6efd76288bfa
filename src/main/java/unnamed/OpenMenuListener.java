/*
 * Holds the activity given at construction and forwards each click to its openOptionsMenu, so any
 * view can act as a menu button.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import eir.synaxarion.AbstractKalActivity;

/**
 * Opens the activity's options menu when clicked.
 */
public final class OpenMenuListener implements OnClickListener {

    final AbstractKalActivity activity;

    public OpenMenuListener(final AbstractKalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.openOptionsMenu();
    }
}
