/*
 * Converts strings to constants of one enum class by name, ignoring case. A non-enum class is
 * rejected at construction and an unknown name at parse time.
 */
package unnamed;

public final class EnumTypeConverter extends TypeConverter {
    public final Class enumClass;

    public EnumTypeConverter(Class cls) {
        super(0, cls);
        if (!cls.isEnum()) {
            ComponentHandler.throwIllegalArgumentPair(cls, " is not an Enum type.");
            throw null;
        }
        this.enumClass = cls;
    }

    @Override
    public final String typeName() {
        return enumClass.getName();
    }

    @Override
    public final Enum parse(String str) {
        // A null string throws a NullPointerException before any lookup.
        str.getClass();
        Class cls = enumClass;

        Object[] enumConstants = cls.getEnumConstants();
        enumConstants.getClass();
        int length = enumConstants.length;
        Object obj = null;
        Object constant = null;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            constant = enumConstants[i];
            // The first matching constant in declaration order is returned.
            if (StringUtils.equalsIgnoreCase(((Enum) constant).name(), str, true)) {
                obj = constant;
                break;
            }
            i++;
        }
        Enum result = (Enum) obj;
        if (result != null) {
            return result;
        }
        throw new IllegalArgumentException("Enum value " + str + " not found for type " + cls.getName() + ".");
    }
}
