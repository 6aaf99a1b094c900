package unnamed;

/**
 * Callback handed a segment together with a quadrant index.
 */
public interface ResultCallback {

    void onResult(SegmentBase segment, int quadrantIndex);

}
