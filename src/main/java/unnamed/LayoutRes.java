package unnamed;

@SuppressWarnings("all")

public final class LayoutRes {
	/**
	 * Layout resource id held as a literal int constant.
	 */
	public static final int resId = 2131558400;
}
