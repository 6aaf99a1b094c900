/*
 * Holds one shared FieldDefault with STRING as both wire types and an empty string as its value.
 */
package unnamed;

import com.google.protobuf.WireFormat;

public abstract class StringDefaults {
    public static final FieldDefault EMPTY_VALUE = new FieldDefault(WireFormat.FieldType.STRING, WireFormat.FieldType.STRING, "");
}
