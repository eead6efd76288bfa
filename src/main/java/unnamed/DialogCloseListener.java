/*
 * Click listener that dismisses the dialog passed to its constructor. The stored activity is never
 * read by onClick.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import eir.synaxarion.AbstractKalActivity;

/**
 * Closes the about dialog.
 */
public final class DialogCloseListener implements OnClickListener {

    final AbstractKalActivity activity;

    private final Dialog dialog;

    public DialogCloseListener(final AbstractKalActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // MenuTest relies on this to close both the about dialog and the notification dialog.
        dialog.dismiss();
    }
}
