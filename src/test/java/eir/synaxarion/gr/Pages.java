package eir.synaxarion.gr;

import android.app.Activity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import eir.synaxarion.AbstractKalActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/**
 * Launches the page as the launcher does and reads it as a user would.
 */
final class Pages {

    private Pages() {
    }

    /** A cold start: the static calendar cache is gone, as in a new process. */
    static KalendarActivity launch() {
        AbstractKalActivity.clearCache();
        return Robolectric.buildActivity(KalendarActivity.class).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> events(Activity activity) {
        ViewGroup events = activity.findViewById(R.id.events);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < events.getChildCount(); i++) {
            lines.add(((TextView) events.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    /** Opens the options menu and picks the item with this title. */
    static void pick(Activity activity, CharSequence title) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equals(item.getTitle().toString())) {
                activity.onOptionsItemSelected(item);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
