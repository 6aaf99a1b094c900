/*
 * Protobuf-lite message whose runtime hooks go through dynamicMethod; the static block registers
 * the shared default instance so the runtime can find it by class.
 */
package unnamed;

public final class ProgressMessage extends GeneratedMessageLite {
    private static final ProgressMessage DEFAULT_INSTANCE = new ProgressMessage();
    private int bitField0;
    private SubMessage first;
    private SubMessage second;
    private int count;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProgressMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Dispatch by methodToInvoke: 1 returns the byte 1, 3 a RawMessageInfo describing the
        // fields, 4 a new empty message, 5 a builder over the default, and 6 the default instance
        // itself.
        int index = methodToInvoke - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProgressMessageBuilder(DEFAULT_INSTANCE);
                }
                return new ProgressMessage();
            }
            Object[] objArr = {"", "", "", "", ProtoSyntax.PROTO3};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }
}
