/*
 * Supplies the Random that DelegatingRandom uses by casting whatever threadRandom currently holds.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends DelegatingRandom {
    public final ThreadLocalSlot threadRandom = new ThreadLocalSlot((byte) 0);

    @Override
    public final Random getRandom() {
        Object random = threadRandom.get();
        return (Random) random;
    }
}
