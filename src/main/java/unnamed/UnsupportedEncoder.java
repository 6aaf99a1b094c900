/*
 * A shared encoder whose encode always throws the exception that StringFormats.newUnsupported
 * builds for the first argument. The second argument is ignored.
 */
package unnamed;

public final class UnsupportedEncoder implements EncoderFunction {
    public static final UnsupportedEncoder INSTANCE = new UnsupportedEncoder();

    static {
        FieldKey.of("clsId");
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw StringFormats.newUnsupported(obj);
    }
}
