package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import eir.synaxarion.AbstractKalActivity;

/**
 * A horizontal fling moves the page one day: right to left to the next day, left to right to the
 * previous one. Distances and speeds are in dp, scaled by the display density.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int MIN_DISTANCE = 100;

    private static final int MAX_OFF_PATH = 250;

    private static final int MIN_VELOCITY = 200;

    final AbstractKalActivity activity;

    public GestureListener(final AbstractKalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
            final float velocityX, final float velocityY) {
        final float density = AbstractKalActivity.getDensity(activity);
        if ((e1 == null) || (Math.abs(e1.getY() - e2.getY()) > MAX_OFF_PATH * density)
                || (Math.abs(velocityX) < MIN_VELOCITY * density)) {
            return false;
        }
        final float distance = e1.getX() - e2.getX();
        if (Math.abs(distance) < MIN_DISTANCE * density) {
            return false;
        }
        final View page = activity.findViewById(android.R.id.content);
        page.startAnimation(AbstractKalActivity.getFadeOut(activity));
        activity.shiftDays((distance > 0) ? 1 : -1);
        page.startAnimation(AbstractKalActivity.getFadeIn(activity));
        return true;
    }
}
