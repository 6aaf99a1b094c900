/*
 * Returns Boolean true for a string that is absent from the holder's values and false for one that
 * is present.
 */
package unnamed;

public final class StringFilterPredicate implements ButtonNoteNameResolver {
    public final byte mode;
    public final StringSetHolder allowedSet;

    public StringFilterPredicate(StringSetHolder holder, byte b) {
        this.mode = b;
        this.allowedSet = holder;
    }

    @Override
    public final Object apply(Object obj) {
        boolean z;
        byte b = this.mode;
        StringSetHolder holder = this.allowedSet;
        // Both mode values run the same test. With values {"C", "G"}, "C" gives false and "D"
        // gives true; a null string throws NullPointerException from getClass.
        switch (b) {
            case 0:
                String str = (String) obj;
                str.getClass();
                z = holder.values().contains(str);
                break;
            default:
                String str2 = (String) obj;
                str2.getClass();
                z = holder.values().contains(str2);
                break;
        }
        return Boolean.valueOf(!z);
    }
}
