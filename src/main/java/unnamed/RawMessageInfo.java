/*
 * Holds a message's default instance, an info string and its objects. The leading characters of
 * info are decoded into an int of flags, whose bits getSyntax reads.
 */
package unnamed;

public final class RawMessageInfo {
    public final com.google.android.gms.internal.measurement.o0 defaultInstance;
    public final int flags;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(com.google.android.gms.internal.measurement.o0 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
        char charAt = info.charAt(0);
        // A character below 55296 ends the number and adds its full value. Each character before
        // it adds its low 13 bits, 13 bits further left each time. Example: the chars 57345 then 2
        // give 1 | (2 << 13) = 16385.
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        int result = charAt & 8191;
        int shift = 13;
        int index = 1;
        while (true) {
            int nextIndex = index + 1;
            char nextChar = info.charAt(index);
            if (nextChar >= 55296) {
                result |= (nextChar & 8191) << shift;
                shift += 13;
                index = nextIndex;
            } else {
                this.flags = result | (nextChar << shift);
                return;
            }
        }
    }

    /**
     * Returns 1 when bit 0 is set; otherwise 3 when bit 2 is set, and 2 if neither is set.
     */
    public final int getSyntax() {
        if ((this.flags & 1) != 0) {
            return 1;
        }
        return (this.flags & 4) == 4 ? 3 : 2;
    }
}
