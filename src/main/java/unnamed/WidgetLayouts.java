/*
 * Copies layout resource ids from R for the main page, its three dialogs and the two widget
 * layouts.
 */
package unnamed;

import eir.synaxarion.gr.R;

public final class WidgetLayouts {
	/**
	 * Layout ids handed on from R.
	 */
	public static final int main = R.layout.main;
	public static final int yearPickerDialog = R.layout.year_picker_dialog;
	public static final int aboutDialog = R.layout.about_dialog;
	public static final int notificationDialog = R.layout.notification_dialog;
	public static final int widget = R.layout.widget;
	public static final int widgetContent = R.layout.widget_content;
}
