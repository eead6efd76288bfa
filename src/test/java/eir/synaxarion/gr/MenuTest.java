/*
 * Robolectric tests for the options menu. They cover the year dialog (feast plus year, its range
 * and held-button repeat), the calendar style, the reading and calendar links, sharing, the about
 * dialog and the notification settings. Most tests launch the page through Pages, pick a menu item
 * by its title, act on the latest dialog and then check views, started intents, broadcasts,
 * SharedPreferences or scheduled alarms. chooseFeast drives the year dialog end to end and idles
 * the main looper so the button's listener has run before assertions.
 */
package eir.synaxarion.gr;

import static eir.synaxarion.gr.Pages.launch;
import static eir.synaxarion.gr.Pages.pick;
import static eir.synaxarion.gr.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TimePicker;

import eir.synaxarion.AbstractKalActivity;
import eir.synaxarion.YearPicker;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The options menu and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Sets the picker year and the spinner row, then presses the given button. The positive button
     * reaches YearPickConfirmListener, which adds the row's offset to that year's Pascha.
     */
    private static void chooseFeast(KalendarActivity page, int year, int row, int button) {
        pick(page, page.getString(R.string.choose_year));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((YearPicker) dialog.findViewById(R.id.yearPicker)).setValue(year);
        ((Spinner) dialog.findViewById(R.id.yearSpinner)).setSelection(row);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void yearDialogShowsTheFeastOfThatYear() {
        KalendarActivity page = launch();
        // Row 25 in 2025 must land on 20 April, which is Orthodox Pascha that year, so that row's
        // offset is 0.
        chooseFeast(page, 2025, 25, DialogInterface.BUTTON_POSITIVE);
        assertEquals("20", text(page, R.id.dayNumber));
        assertEquals("Απρίλιος", text(page, R.id.month));
        assertEquals("2025", text(page, R.id.yearLabel));
        // Row 18 is Palm Sunday, seven days before Pascha.
        chooseFeast(page, 2026, 18, DialogInterface.BUTTON_POSITIVE);
        assertEquals("5", text(page, R.id.dayNumber));
        assertEquals("2026", text(page, R.id.yearLabel));
        // The negative button only cancels, so the page must still show 5 April 2026 and the
        // dialog must be closed.
        chooseFeast(page, 2030, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("5", text(page, R.id.dayNumber));
        assertEquals("2026", text(page, R.id.yearLabel));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aPauseAfterTwoFeastsOfAnotherYearRedrawsThisYear() {
        AbstractKalActivity.clearCache();
        ActivityController<KalendarActivity> controller = Robolectric.buildActivity(KalendarActivity.class).setup();
        KalendarActivity page = controller.get();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        chooseFeast(page, year + 4, 25, DialogInterface.BUTTON_POSITIVE);
        chooseFeast(page, year + 4, 18, DialogInterface.BUTTON_POSITIVE);
        // The pause goes back to today, so this year's Pascha is drawn from this year's calendar.
        controller.pause().resume();
        chooseFeast(page, year, 25, DialogInterface.BUTTON_POSITIVE);
        // After returning to today, this year's Pascha must show the same icon resource as the
        // original draw, not one left over from the other year.
        assertEquals(R.drawable.voskresenie, shadowOf(((ImageView) page.findViewById(R.id.icon))
                .getDrawable()).getCreatedFromResId());
    }

    /**
     * xhdpi makes density differ from 1, so the text-size checks show that the picker resolves
     * dimension resources instead of using raw numbers. Sizes are compared within 0.5 pixels.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void yearPickerStaysInRangeAndRepeatsWhileHeld() {
        KalendarActivity page = launch();
        pick(page, page.getString(R.string.choose_year));
        YearPicker picker = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yearPicker);
        View minus = picker.getChildAt(0);
        View plus = picker.getChildAt(2);
        assertEquals(page.getResources().getDimension(R.dimen.button_text_size), ((Button) plus).getTextSize(), 0.5f);
        assertEquals(page.getResources().getDimension(R.dimen.value_text_size), picker.valueText.getTextSize(), 0.5f);
        // 3000 is the upper bound and 1000 the lower bound. Pressing plus at 3000 or minus at 1000
        // leaves the value unchanged.
        picker.setValue(3000);
        plus.performClick();
        assertEquals(3000, picker.getValue());
        picker.setValue(1000);
        minus.performClick();
        assertEquals(1000, picker.getValue());
        plus.performClick();
        assertEquals("1001", picker.valueText.getText().toString());

        // A long press starts RepeatRunnable, which steps once per REPEAT_DELAY. After 500 ms the
        // value must be more than four steps past 1001.
        plus.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int held = picker.getValue();
        assertTrue("" + held, held > 1005);
        // Releasing clears the repeat flags, so RepeatRunnable returns without reposting and the
        // value stays frozen.
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(held, picker.getValue());
    }

    /**
     * Choosing old style must save old_style, redraw the page 13 days earlier and tell the widget
     * with a STYLE_CHANGED broadcast.
     */
    @Test
    public void oldStyleIsSavedRedrawnAndToldToTheWidget() {
        KalendarActivity page = launch();
        pick(page, page.getString(R.string.calendar_style));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("old_style", false));
        Calendar today = Calendar.getInstance();
        Calendar old = (Calendar) today.clone();
        old.add(Calendar.DATE, -13);
        // The day number moves back 13 days, so 25 March shows 12.
        assertEquals("" + old.get(Calendar.DATE), text(page, R.id.dayNumber));
        // The month field shows the civil day, then the first three letters of its month and a
        // full stop.
        assertEquals(today.get(Calendar.DATE) + " "
                + KalendarWidget.monthNames[today.get(Calendar.MONTH)].substring(0, 3) + ".",
                text(page, R.id.month));
        // The weekday field shows the old-style month name, and weekdayLabel becomes visible to
        // carry the weekday.
        assertEquals(KalendarWidget.monthNames[old.get(Calendar.MONTH)], text(page, R.id.weekday));
        assertEquals(View.VISIBLE, page.findViewById(R.id.weekdayLabel).getVisibility());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent must be the style change, addressed explicitly to
        // KalendarWidget.
        Intent told = sent.get(sent.size() - 1);
        assertEquals("eir.synaxarion.STYLE_CHANGED", told.getAction());
        assertEquals(KalendarWidget.class.getName(), told.getComponent().getClassName());
    }

    /**
     * Both links are built from the shown day. The reading link uses a 1-based month and then the
     * day. The calendar link uses the year and a zero-padded year-month-day. With oldStyle on,
     * both use the date 13 days earlier, so 25 March becomes 12 March.
     */
    @Test
    public void linkItemsOpenTheShownDay() {
        KalendarActivity page = launch();
        page.setDate(Calendar.MARCH, 25, 2030);
        pick(page, page.getReadLabel());
        Intent read = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, read.getAction());
        assertEquals("http://www.saint.gr/3/25/index.aspx", read.getDataString());
        pick(page, page.getCalendarLabel());
        assertEquals("http://www.ec-patr.org/gr/typikon/2030/2030-03-25.htm",
                shadowOf(page).getNextStartedActivity().getDataString());

        page.oldStyle = true;
        pick(page, page.getReadLabel());
        assertEquals("http://www.saint.gr/3/12/index.aspx",
                shadowOf(page).getNextStartedActivity().getDataString());
        pick(page, page.getCalendarLabel());
        assertEquals("http://www.ec-patr.org/gr/typikon/2030/2030-03-12.htm",
                shadowOf(page).getNextStartedActivity().getDataString());
    }

    /**
     * Sharing must start a chooser that wraps an ACTION_SEND intent, with the share subject and a
     * body that starts with the share text and ends with the store address.
     */
    @Test
    public void shareSendsTheStoreLink() {
        KalendarActivity page = launch();
        pick(page, page.getString(R.string.recommend_app));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(page.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith(page.getString(R.string.share_text)));
        assertTrue(body, body.endsWith("https://play.google.com/store/apps/details?id=eir.synaxarion.gr"));
    }

    /**
     * The about text must start with the about string and contain a version line. A click on it
     * goes through LinkListener to a view intent, and the close button dismisses the dialog
     * through DialogCloseListener.
     */
    @Test
    public void aboutShowsVersionAndLink() {
        KalendarActivity page = launch();
        pick(page, page.getString(R.string.about));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View about = dialog.findViewById(R.id.aboutText);
        String text = ((android.widget.TextView) about).getText().toString();
        assertTrue(text, text.startsWith(page.getString(R.string.about_text)));
        assertTrue(text, text.contains("\nv.1.0\n"));
        about.performClick();
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://orthodox-calendar.example", link.getDataString());
        dialog.findViewById(R.id.closeButton).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * The dialog must open prefilled from the saved type, hour and minute, and save each change as
     * it happens. Type 0 disables the time picker and closing schedules nothing. Type 2 enables
     * it, and closing schedules a daily alarm at the saved 6:45.
     */
    @Test
    public void notificationDialogSavesAndSchedules() {
        KalendarActivity page = launch();
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        prefs.edit().putInt("notifications", 1).putInt("hours", 8).putInt("minutes", 15).commit();
        pick(page, page.getString(R.string.notifications_menu));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.notificationSpinner);
        TimePicker time = dialog.findViewById(R.id.notificationTime);
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals(8, time.getHour());
        assertEquals(15, time.getMinute());

        spinner.setSelection(0);
        // Idling lets the spinner's selection callback run, which disables the picker and writes
        // the type.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(time.isEnabled());
        assertEquals(0, prefs.getInt("notifications", -1));
        time.setHour(6);
        time.setMinute(45);
        // The time is saved on each change, before the dialog is closed.
        assertEquals(6, prefs.getInt("hours", -1));
        assertEquals(45, prefs.getInt("minutes", -1));
        dialog.findViewById(R.id.closeButton).performClick();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(time.isEnabled());
        dialog.findViewById(R.id.closeButton).performClick();
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }
}
