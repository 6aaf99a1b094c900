/*
 * Supplies message layout information for protobuf-lite message classes. Kind 0, used by DEFAULT,
 * accepts subclasses of androidx.datastore.preferences.protobuf.f and fetches their layout with
 * BUILD_MESSAGE_INFO. Any other kind reports no provider, and its getProvider throws
 * IllegalStateException.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite$MethodToInvoke;

public final class ProtoMessageInfoSource implements ProviderRegistry {
    public static final ProtoMessageInfoSource DEFAULT = new ProtoMessageInfoSource((byte) 0);
    public final byte kind;

    public ProtoMessageInfoSource(byte kind) {
        this.kind = kind;
    }

    @Override // unnamed.ProviderRegistry
    public final MessageLayout getProvider(Class cls) {
        switch (this.kind) {
            case 0: {
                MessageLayout layout = null;
                // A class outside that hierarchy is reported as unsupported, and a failed lookup
                // is reported with the class name and the cause. If either reporting call returns,
                // the method returns null.
                if (androidx.datastore.preferences.protobuf.f.class.isAssignableFrom(cls)) {
                    try {
                        return (MessageLayout) androidx.datastore.preferences.protobuf.f.d(cls.asSubclass(androidx.datastore.preferences.protobuf.f.class))
                                .c(GeneratedMessageLite$MethodToInvoke.BUILD_MESSAGE_INFO);
                    } catch (Exception e) {
                        WrappedErrors.raise("Unable to get message info for ".concat(cls.getName()), e);
                    }
                } else {
                    Failures.illegalArgument("Unsupported message type: ".concat(cls.getName()));
                }
                return layout;
            }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override // unnamed.ProviderRegistry
    public final boolean hasProvider(Class cls) {
        switch (this.kind) {
            case 0:
                return androidx.datastore.preferences.protobuf.f.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
