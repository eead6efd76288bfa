package unnamed;

public final class AttrIds {
	/**
	 * The fade animations' resource ids, held as literal constants.
	 */
	public static final int fadeIn = 2130968586;
	public static final int fadeOut = 2130968587;
}
