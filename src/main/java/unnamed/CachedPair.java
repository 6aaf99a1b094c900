/*
 * Immutable holder that pairs a CacheKey with a LongUtils value, both set once in the constructor.
 */
package unnamed;

public final class CachedPair {
    public final CacheKey first;
    public final LongUtils second;

    public CachedPair(CacheKey first, LongUtils second) {
        this.first = first;
        this.second = second;
    }
}
