package unnamed;

/**
 * Counts quick taps on a view (ReadingTouchListener's tap kind): armed while the taps come within
 * 300 ms of each other.
 */
public abstract class TapTracker {
    public long lastTapTime;
    public boolean armed;

    public abstract void onTap();
}
