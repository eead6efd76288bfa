/*
 * Supplies the Greek-language settings that the shared base activity builds on: a single calendar
 * data provider, labels, name arrays, festival tables, and the web addresses for a chosen day. The
 * two Uri methods each work on a copy of the given Calendar. When the inherited oldStyle flag is
 * set, that copy is moved back 13 days before the address is formed. Most of the other getters
 * hand back static arrays, either from this class or from KalendarWidget, so every caller gets the
 * same array objects.
 */
package eir.synaxarion.gr;

import android.app.DatePickerDialog;
import android.net.Uri;

import eir.synaxarion.AbstractKalActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.CalendarData;
import unnamed.CalendarDataImpl;

public class KalendarActivity extends AbstractKalActivity implements DatePickerDialog.OnDateSetListener
{
	/**
	 * The array holds 13 titles, and the last four repeat the first four in the same order.
	 */
	static final String[] sectionTitles = { "{Κυριακή αγίων Προπατόρων", "{Κυριακή Αγίων Πατέρων", "!Μνήμη των αγίων και δικαίων Ιωσήφ του μνήστορος, Δαβίδ του προφητάνακτος και Ιακώβου του Αδελφοθέου", "{Κυριακή προ των Φωτών", "{Μετά τα Φώτα", "{Κυριακή προ της Ύψωεως", "{Κυριακή μετά της Ύψωσιν", "!Πατέρων Οικ. Δ\u0384 Συνόδου", "!Πατέρων Ζ\u0384 Οικ. Συνόδου", "{Κυριακή αγίων Προπατόρων", "{Κυριακή Αγίων Πατέρων", "!Μνήμη των αγίων και δικαίων Ιωσήφ του μνήστορος, Δαβίδ του προφητάνακτος και Ιακώβου του Αδελφοθέου", "{Κυριακή προ των Φωτών" };
	// { title, day offset from Easter, drawable (0 = none), short title }
	static final Object[][] festivals = { { "{Κυριακή Τελώνου και Φαρισαίου", -70, 0, "Κυριακή Τελώνου και Φαρισαίου" }, { "{Κυριακή του Ασώτουn", -63, R.drawable.bludniot_sin, "Κυριακή του Ασώτουn" }, { "{Ψυχοσάββατο", -57, 0, "Ψυχοσάββατο" }, { "{Κυριακή των Απόκρεω", -56, 0, "Κυριακή των Απόκρεω" }, { "{Κυριακή της Τυρινής", -49, 0, "Κυριακή της Τυρινής" }, { "(Α\u1ffd Χαιρετισμοί Θεοτόκου)", -44, 0, "Α\u1ffd Χαιρετισμοί" }, { "{Σαβ. Αγίου Θεοδώρου του Τήρωνος", -43, 0, "Σαβ. Αγίου Θεοδώρου του Τήρωνος" }, { "{Κυριακή της Ορθοδοξίας", -42, 0, "Κυριακή της Ορθοδοξίας" }, { "(Β\u1ffd Χαιρετισμοί Θεοτόκου)", -37, 0, "Β\u1ffd Χαιρετισμοί" }, { "{Κυριακή Γρηγορίου του Παλαμά", -35, R.drawable.palama, "Κυριακή Γρηγορίου του Παλαμά" }, { "(Γ\u1ffd Χαιρετισμοί Θεοτόκου)", -30, 0, "Γ\u1ffd Χαιρετισμοί" }, { "{Κυριακή Σταυροπροσκυνήσεως", -28, 0, "Κυριακή Σταυροπροσκυνήσεως" }, { "(Δ\u1ffd Χαιρετισμοί Θεοτόκου)", -23, 0, "Δ\u1ffd Χαιρετισμοί" }, { "{Κυριακή Ιωάννου της Κλίμακος", -21, R.drawable.sv_jovan_lestvicnik, "Κυριακή Ιωάννου της Κλίμακος" }, { "(Μέγας Κανών)", -17, 0, "Μέγας Κανών" }, { "(Ακάθιστος \u038eμνος)", -16, 0, "Ακάθιστος \u038eμνος" }, { "{Κυριακή Μαρίας της Αιγυπτίας", -14, R.drawable.sv_marija_egipetska, "Κυριακή Μαρίας της Αιγυπτίας" }, { "{Σάββατον του Λαζάρου", -8, R.drawable.lazar, "Σάββατον του Λαζάρου" }, { "&Κυριακή των Βα\u0390ων", -7, R.drawable.cvetnici, "Κυριακή των Βα\u0390ων" }, { ".Μεγάλη Δευτέρα\nΙωσήφ του Παγκάλου", -6, 0, "Μεγάλη Δευτέρα" }, { ".Μεγάλη Τρίτη\nΤων Δέκα Παρθένων", -5, R.drawable.desette_devojki, "Μεγάλη Τρίτη" }, { ".Μεγάλη Τετάρτη\nΤης αλειψάσης\nτον Κύριον μύρω", -4, R.drawable.pomazuvanje_so_miro, "Μεγάλη Τετάρτη" }, { ".Μεγάλη Πέμπτη\nΟ Μυστικός Δείπνος", -3, R.drawable.mienjeto_noze, "Μεγάλη Πέμπτη" }, { ".Μεγάλη Παρασκευή\nΤα άγια πάθη\nτου Κυρίου", -2, R.drawable.raspetie, "Μεγάλη Παρασκευή" }, { "^Μεγάλο Σάββατο\nΗ ταφή του Κυρίου", -1, R.drawable.sleguvanje_vo_adot, "Μεγάλο Σάββατο" }, { "\u0386γιο Πάσχα\nΗ Ανάσταση του\nΚυρίου ημών Ιησού Χριστού", 0, R.drawable.voskresenie, "\u0386γιο Πάσχα" }, { "/Δευτέρα της Διακαινησίμου", 1, R.drawable.voskresenie, "Δευτέρα της Διακαινησίμου" }, { "/Τρίτη της Διακαινησίμου|Οσιομαρτύρων Ραφαήλ αρχιμανδρίτου, Νικολάου διακόνου, Ειρήνης της νεανίδος, των εν Λέσβω, και των συν αυτοίς αθλησάντων (1463)", 2, R.drawable.voskresenie, "Τρίτη της Διακαινησίμου" }, { "/Ζωοδόχος Πηγή", 5, R.drawable.zivotopriemen_izvor, "Ζωοδόχος Πηγή" }, { "{Κυριακή του Θωμά", 7, R.drawable.toma, "Κυριακή του Θωμά" }, { "{Κυριακή των Μυροφόρων", 14, R.drawable.mironosici, "Κυριακή των Μυροφόρων" }, { "{Κυριακή του Παραλύτου", 21, R.drawable.raslabeniot, "Κυριακή του Παραλύτου" }, { "(Μεσοπεντηκοστή)", 24, 0, "Μεσοπεντηκοστή" }, { "{Κυριακή της Σαμαρείτιδος", 28, R.drawable.samarjankata, "Κυριακή της Σαμαρείτιδος" }, { "{Κυριακή του τυφλού", 35, R.drawable.slepiot, "Κυριακή του τυφλού" }, { "{Τετάρτη. Απόδοση της εορτής του Πάσχα", 38, 0, "Απόδοση της εορτής του Πάσχα" }, { "Της Αναλήψεως", 39, R.drawable.voznesenie, "Η Ανάληψη" }, { "{Αγίων Πατέρων Α' Οικ. Συνόδου", 42, 0, "Αγίων Πατέρων Α' Οικ. Συνόδου" }, { "{Παρασκευή απόδοσις Αναλήψεως", 47, 0, "Παρασκευή απόδοσις Αναλήψεως" }, { "{Ψυχοσάββατο", 48, 0, "Ψυχοσάββατο" }, { "Κυριακή\nτης\nΠεντηκοστής", 49, R.drawable.pedesetnica, "Κυριακή της Πεντηκοστής" }, { "Αγίου Πνεύματος", 50, 0, "Αγίου Πνεύματος" }, { "{Σάββατον απόδοσις Πεντηκοστής", 55, 0, "Σάββατον απόδοσις Πεντηκοστής" }, { "{Κυριακή Αγίων Πάντων", 56, 0, "Κυριακή Αγίων Πάντων" } };

	/**
	 * One instance is created when the class loads and is shared by every activity instance;
	 * getDayInfoProvider returns it.
	 */
	private static final CalendarData provider = new CalendarDataImpl();
	/**
	 * The pattern writes the year twice, once before the slash and once inside the year-month-day
	 * part, and the month and day are zero-padded to two digits.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/yyyy-MM-dd");

	public KalendarActivity()
	{
		// Passes two flags, the widget class and the alarm receiver class to the base class.
		super(false, true, KalendarWidget.class, AlarmReceiver.class);
	}
	
	@Override
	public final CalendarData getDayInfoProvider()
	{
		return provider;
	}

	@Override
	public final Uri getDayUri(final Calendar date)
	{
		// The caller's Calendar is cloned so the 13-day shift below never changes it.
		final Calendar c = (Calendar)date.clone();

		// old-style calendar: shift back 13 days
		if(oldStyle) c.add(Calendar.DAY_OF_MONTH, -13);
		
		// Calendar.MONTH counts from zero, hence the +1, and neither month nor day is padded.
		// After a shift that crosses a month boundary, Calendar.add moves into the previous month:
		// the 5th becomes the 23rd when the previous month has 31 days, and the URL takes that
		// month's number.
		return Uri.parse("http://www.saint.gr/" + (c.get(Calendar.MONTH) + 1) + '/' + c.get(Calendar.DAY_OF_MONTH) + "/index.aspx");
	}
	
	@Override
	public final String getMonthName(int i)
	{
		// The index goes straight into the array, so an index outside it throws
		// ArrayIndexOutOfBoundsException.
		return KalendarWidget.monthNames[i];
	}
	
	@Override
	public final String getReadLabel()
	{
		return "Ορθόδοξος Συναξαριστής";
	}
	
	@Override
	public final String getCalendarLabel()
	{
		return "Τυπικόν της Μεγ. Εκκλησίας";
	}

	@Override
	public final Uri getCalendarUri(final Calendar date)
	{
		final Calendar c = (Calendar)date.clone();
		
		// old-style calendar: shift back 13 days
		if(oldStyle) c.add(Calendar.DAY_OF_MONTH, -13);
		
		// The date part comes from the shared dateFormat pattern, applied to the shifted copy, so
		// with oldStyle set it names the day 13 days earlier.
		return Uri.parse("http://www.ec-patr.org/gr/typikon/" + dateFormat.format(c.getTime()) + ".htm");
	}

	@Override
	public final String[] getSuffixes() { return KalendarWidget.suffixes; }
	@Override
	public final String[] getWeekdayNames() { return KalendarWidget.weekdayNames; }
	@Override
	public final Object[][] getFestivals() { return festivals; }
	@Override
	public final String[] getThemeLabels() { return KalendarWidget.themeLabels; }
	@Override
	public final String[] getTitles() { return sectionTitles; }
}
