/*
 * Defines a fixed set of day display themes. Each theme bundles a text colour, description colour,
 * accent colour and Sunday colour, a ring value and icon from DayKinds, a top-left to bottom-right
 * gradient background, a label index and a header overlay colour. The constructor is private, so
 * the static instances here are the only themes. OrthodoxCalendar assigns several of them to a
 * DayInfo's theme field according to the season. The fields are public and non-final, and each
 * gradient is one static drawable shared by every theme that uses it.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public final class DayTheme {
	public int textColor;
	public int descriptionColor;
	public int accentColor;
	public int sundayColor;
	/**
	 * A DayKinds constant naming the theme's colour family; the constant is chosen to match the
	 * gradient.
	 */
	public int ring;
	public GradientDrawable background;
	/**
	 * The themes here use label indexes 0 to 6, and several themes share 0.
	 */
	public int labelIndex;
	/**
	 * 0 where the theme has no icon, otherwise a DayKinds ICON_ constant of the same colour family
	 * as ring.
	 */
	public int defaultIcon;
	/**
	 * highlightColor on the dark gradients and shadowColor on the light silver and gold ones.
	 */
	public int headerColor;

	private DayTheme(
		int textColor,
		int descriptionColor,
		int accentColor,
		int sundayColor,
		int ring,
		GradientDrawable background,
		int labelIndex,
		int defaultIcon,
		int headerColor) {
		this.textColor = textColor;
		this.descriptionColor = descriptionColor;
		this.accentColor = accentColor;
		this.sundayColor = sundayColor;
		this.ring = ring;
		this.background = background;
		this.labelIndex = labelIndex;
		this.defaultIcon = defaultIcon;
		this.headerColor = headerColor;
	}

	/**
	 * Parsed once when the class loads; Color.parseColor accepts #RRGGBB, or #AARRGGBB with a
	 * leading alpha byte.
	 */
	private static final int colorWhite = Color.parseColor("#ffffff");
	private static final int colorYellow = Color.parseColor("#f1e348");
	private static final int colorSilver = Color.parseColor("#afafaf");
	private static final int colorLightGray = Color.parseColor("#bfbfbf");
	private static final int colorMidGray = Color.parseColor("#8a8a8a");
	private static final int colorDarkGray = Color.parseColor("#666666");
	private static final int colorRed = Color.parseColor("#a40211");
	private static final int colorNavy = Color.parseColor("#122a60");

	/**
	 * The leading 33 is the alpha byte, 51 of 255 or about 20% opaque, so both overlay colours
	 * only tint what lies under them.
	 */
	static final int shadowColor = Color.parseColor("#338a8a8a");
	public static final int highlightColor = Color.parseColor("#33ffffff");

	/**
	 * The first colour sits at the top-left and the second at the bottom-right; in each pair the
	 * first is the lighter one.
	 */
	private static final GradientDrawable purpleGradient = new GradientDrawable(
		GradientDrawable.Orientation.TL_BR,
		new int[]{Color.parseColor("#7815ca"), Color.parseColor("#340949")});

	private static final GradientDrawable silverGradient = new GradientDrawable(
		GradientDrawable.Orientation.TL_BR,
		new int[]{Color.parseColor("#eeeeee"), Color.parseColor("#c4c2b7")});

	private static final GradientDrawable maroonGradient = new GradientDrawable(
		GradientDrawable.Orientation.TL_BR,
		new int[]{Color.parseColor("#991f42"), Color.parseColor("#560520")});

	private static final GradientDrawable blueGradient = new GradientDrawable(
		GradientDrawable.Orientation.TL_BR,
		new int[]{Color.parseColor("#486394"), Color.parseColor("#29375d")});

	private static final GradientDrawable greenGradient = new GradientDrawable(
		GradientDrawable.Orientation.TL_BR,
		new int[]{Color.parseColor("#8ba97c"), Color.parseColor("#305d2a")});

	private static final GradientDrawable goldGradient = new GradientDrawable(
		GradientDrawable.Orientation.TL_BR,
		new int[]{Color.parseColor("#e2d798"), Color.parseColor("#b5a248")});

	/**
	 * Dark-gradient themes have white text and a yellow description. Variants with a default icon
	 * use yellow for Sundays, while the plain ones without an icon use white. Light gradients use
	 * red or navy text with a dark gray description.
	 */
	static final DayTheme purpleMarkedStyle = new DayTheme(
			colorWhite, colorYellow, colorSilver, colorYellow, DayKinds.PURPLE, purpleGradient, 1, DayKinds.ICON_PURPLE, highlightColor);

	static final DayTheme purpleUnmarkedStyle = new DayTheme(
			colorWhite, colorYellow, colorSilver, colorWhite, DayKinds.PURPLE, purpleGradient, 2, 0, highlightColor);

	static final DayTheme silverStyle = new DayTheme(
			colorRed, colorDarkGray, colorMidGray, colorRed, DayKinds.SILVER, silverGradient, 0, 0, shadowColor);

	/**
	 * The same colours as silverStyle, but with label index 3 and the silver icon.
	 */
	static final DayTheme silverAltStyle = new DayTheme(
			colorRed, colorDarkGray, colorMidGray, colorRed, DayKinds.SILVER, silverGradient, 3, DayKinds.ICON_SILVER, shadowColor);

	static final DayTheme redStyle = new DayTheme(
			colorWhite, colorYellow, colorSilver, colorYellow, DayKinds.MAROON, maroonGradient, 4, DayKinds.ICON_MAROON, highlightColor);

	static final DayTheme redPlainStyle = new DayTheme(
			colorWhite, colorYellow, colorSilver, colorWhite, DayKinds.MAROON, maroonGradient, 0, 0, highlightColor);

	static final DayTheme blueStyle = new DayTheme(
			colorWhite, colorYellow, colorSilver, colorYellow, DayKinds.BLUE, blueGradient, 5, DayKinds.ICON_BLUE, highlightColor);

	/**
	 * The same as blueStyle except for label index 6.
	 */
	static final DayTheme blueAltStyle = new DayTheme(
			colorWhite, colorYellow, colorSilver, colorYellow, DayKinds.BLUE, blueGradient, 6, DayKinds.ICON_BLUE, highlightColor);

	static final DayTheme blueFlatStyle = new DayTheme(
			colorWhite, colorYellow, colorSilver, colorWhite, DayKinds.BLUE, blueGradient, 0, 0, highlightColor);

	/**
	 * Unlike the other dark themes, this one uses a silver description and a light gray accent,
	 * with a yellow Sunday colour.
	 */
	static final DayTheme greenStyle = new DayTheme(
			colorWhite, colorSilver, colorLightGray, colorYellow, DayKinds.GREEN, greenGradient, 0, DayKinds.ICON_GREEN, highlightColor);

	static final DayTheme goldStyle = new DayTheme(
			colorRed, colorDarkGray, colorMidGray, colorRed, DayKinds.GOLD, goldGradient, 0, 0, shadowColor);

	/**
	 * Navy text like no other theme, while Sundays stay red as in goldStyle; it also adds the gold
	 * icon.
	 */
	static final DayTheme goldAltStyle = new DayTheme(
			colorNavy, colorDarkGray, colorMidGray, colorRed, DayKinds.GOLD, goldGradient, 0, DayKinds.ICON_GOLD, shadowColor);
}
