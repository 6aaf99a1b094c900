/*
 * Argument type for arrays of a given Parcelable class. The constructor resolves the array class
 * by name, b() reports that class's name and e() stores a value with putParcelableArray. Equality
 * and hashing depend only on the array class.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

public final class ParcelableArrayType extends o21 {
    public final Class arrayClass;

    public ParcelableArrayType(Class type) {
        super(true);
        if (!Parcelable.class.isAssignableFrom(type)) {
            ComponentHandler.throwIllegalArgumentPair(type, " does not implement Parcelable.");
            throw null;
        }
        try {
            // Builds the JVM binary name of the array type; for example, com.x.Note becomes
            // [Lcom.x.Note;.
            Class tempClass = Class.forName("[L" + type.getName() + ";");
            this.arrayClass = tempClass;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final String b() {
        return this.arrayClass.getName();
    }

    @Override
    public final void e(Bundle bundle, String key, Object value) {
        Parcelable[] parcelables = (Parcelable[]) value;
        // cast throws ClassCastException when the array's runtime type does not match the expected
        // array class.
        this.arrayClass.cast(parcelables);
        bundle.putParcelableArray(key, parcelables);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || !ParcelableArrayType.class.equals(object.getClass())) return false;
        var that = (ParcelableArrayType) object;
        return this.arrayClass.equals(that.arrayClass);
    }

    @Override
    public final int hashCode() {
        return this.arrayClass.hashCode();
    }
}
