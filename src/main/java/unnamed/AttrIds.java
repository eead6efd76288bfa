package unnamed;

@SuppressWarnings("all")

public final class AttrIds {
	/**
	 * Resource ids held as literal constants; the two attribute ids are consecutive.
	 */
	public static final int firstResId = 2130968586;
	public static final int secondResId = 2130968587;
}
