package unnamed;

/**
 * Pushes a filled widget view to the home screen.
 */
public interface WidgetRefresher {

    void refresh();
}
