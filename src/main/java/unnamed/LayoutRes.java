package unnamed;

public final class LayoutRes {
	/**
	 * The notification types' array resource id, held as a literal int constant.
	 */
	public static final int notificationTypes = 2131558400;
}
