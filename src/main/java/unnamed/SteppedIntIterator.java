/*
 * Yields ints from start toward end in fixed steps, including end itself.
 */
package unnamed;

public final class SteppedIntIterator extends IntValueIterator {

    /**
     * The sequence is empty when the step points away from end; a step of zero or less counts
     * down. end must be start plus a whole number of steps, because nextInt stops only on
     * equality. Example: (1, 7, 3) yields 1, 4, 7.
     */
    public SteppedIntIterator(int start, int end, int stepSize) {

        this.step = stepSize;

        this.end = end;

        boolean hasNext = true;

        if (stepSize > 0) {

            if (start > end) {

                hasNext = false;
            }

        } else {

            if (start < end) {

                hasNext = false;
            }
        }

        this.hasNextFlag = hasNext;

        if (hasNext) {

            end = start;
        }

        // For an empty sequence, next is set to end with the flag false, so any nextInt call takes
        // the no-such-element branch.
        this.next = end;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextFlag;
    }

    @Override
    public final int nextInt() {

        int n = this.next;

        if (n == this.end) {

            if (this.hasNextFlag) {

                this.hasNextFlag = false;

                return n;
            }

            ComponentHandler.throwNoSuchElement();

            return 0;

        } else {

            this.next = this.step + n;
        }

        return n;
    }

    public final int step;

    public final int end;

    public boolean hasNextFlag;

    public int next;
}
