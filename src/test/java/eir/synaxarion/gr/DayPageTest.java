/*
 * Robolectric tests for the day page. Launch must show today with its weekday, a fasting rule and
 * bulleted events. The buttons must step across a year boundary and return to today, a horizontal
 * fling must move one day, and the date picker must jump to the chosen date. Assertions read views
 * through Pages helpers and compare against KalendarWidget's tables, so the page and widget text
 * must stay in step.
 */
package eir.synaxarion.gr;

import static eir.synaxarion.gr.Pages.events;
import static eir.synaxarion.gr.Pages.launch;
import static eir.synaxarion.gr.Pages.pick;
import static eir.synaxarion.gr.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The day page, browsing and picking a date. */
@RunWith(RobolectricTestRunner.class)
public class DayPageTest {

    @Test
    public void launchShowsToday() {
        KalendarActivity page = launch();
        Calendar today = Calendar.getInstance();
        // On today, yearLabel shows the "today" string instead of the year number.
        assertEquals(page.getString(R.string.today), text(page, R.id.yearLabel));
        assertEquals("" + today.get(Calendar.DATE), text(page, R.id.dayNumber));
        assertEquals(KalendarWidget.monthNames[today.get(Calendar.MONTH)], text(page, R.id.month));
        String description = text(page, R.id.description);
        // A Sunday note that starts with '{' stands in place of the weekday.
        assertTrue(description, description.contains(KalendarWidget.weekdayNames[today.get(Calendar.DAY_OF_WEEK) - 1])
                || text(page, R.id.note).startsWith("{"));
        // The description must end with one of the six fasting rules followed by a full stop.
        assertTrue(description, Arrays.stream(KalendarWidget.suffixes).anyMatch(r -> description.endsWith(r + ".")));
        assertFalse(events(page).isEmpty());
        // Each event line is prefixed with a space, a bullet and a space.
        assertTrue(events(page).get(0).startsWith(" \u2022 "));
        assertEquals(View.VISIBLE, page.findViewById(R.id.noIcon).getVisibility());
    }

    @Test
    public void buttonsCrossTheYearAndComeBackToToday() {
        KalendarActivity page = launch();
        // 31 December is used so the next button must roll over month and year at once.
        page.setDate(Calendar.DECEMBER, 31, 2030);
        page.findViewById(R.id.nextButton).performClick();
        assertEquals("1", text(page, R.id.dayNumber));
        assertEquals("Ιανουάριος", text(page, R.id.month));
        // Away from today, yearLabel shows the plain year.
        assertEquals("2031", text(page, R.id.yearLabel));
        // The first event on 1 January must name the feast expected on that date.
        assertTrue(events(page).toString(), events(page).get(0).contains("Περιτομή"));
        page.findViewById(R.id.previousButton).performClick();
        assertEquals("31", text(page, R.id.dayNumber));
        assertEquals("2030", text(page, R.id.yearLabel));
        page.findViewById(R.id.todayButton).performClick();
        assertEquals("" + Calendar.getInstance().get(Calendar.DATE), text(page, R.id.dayNumber));
        assertEquals(page.getString(R.string.today), text(page, R.id.yearLabel));
    }

    @Test
    public void flingMovesOneDay() {
        KalendarActivity page = launch();
        page.setDate(Calendar.JUNE, 10, 2030);
        // Going from 280 to 40 gives e1 minus e2 equal to 240, which is positive, so the page
        // moves to the next day. Going back twice from 11 gives 9.
        fling(page, 280, 40);
        assertEquals("11", text(page, R.id.dayNumber));
        fling(page, 40, 280);
        fling(page, 40, 280);
        assertEquals("9", text(page, R.id.dayNumber));
        // A short or slow drag is no fling.
        fling(page, 200, 180);
        assertEquals("9", text(page, R.id.dayNumber));
    }

    @Test
    public void datePickerShowsTheChosenDate() {
        KalendarActivity page = launch();
        // pick chooses the menu item whose title matches the given string.
        pick(page, page.getString(R.string.select_date));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2030, Calendar.MARCH, 25);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date-set callback run before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25", text(page, R.id.dayNumber));
        assertEquals("Μάρτιος", text(page, R.id.month));
        // On 25 March the first event must name the feast expected on that date.
        assertTrue(events(page).get(0).contains("Ευαγγελισμός"));
    }

    /**
     * Sends a down event, four moves 10 ms apart and an up event at 50 ms, all at y = 200, so the
     * vertical off-path stays 0. A 240-pixel move over 50 ms gives a speed far above the
     * 200-times-density minimum.
     */
    private static void fling(KalendarActivity page, float fromX, float toX) {
        long start = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int i = 1; i <= 4; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, 200, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, toX, 200, 0));
        // Let the fade run out, as the app would run on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
