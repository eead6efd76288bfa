/*
 * Click listener for the about text that opens the web address found at the end of the shown text
 * with an ACTION_VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import eir.synaxarion.AbstractKalActivity;

/**
 * Opens the link that the about text ends with.
 */
public final class LinkListener implements OnClickListener {

    final AbstractKalActivity activity;

    public LinkListener(final AbstractKalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The clicked view must be a TextView, or the cast throws ClassCastException.
        final String text = ((TextView) view).getText().toString();
        // The last "http" is used, so a link that closes the text is found even if an earlier one
        // appears. Everything from there to the end, trimmed, becomes the URI. When no link is
        // found, the click does nothing.
        final int start = text.lastIndexOf("http");
        if (start >= 0) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(text.substring(start).trim())));
        }
    }
}
