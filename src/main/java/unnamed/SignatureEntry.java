/*
 * Slot that pairs an id with the next ASVSignature and compares by both values.
 */
package unnamed;

import com.elsania.clefs.view.model.ASVSignature;

public final class SignatureEntry extends Slot {
    public final int id;
    public final ASVSignature nextSignature;

    public SignatureEntry(int id, ASVSignature nextSignature) {
        this.id = id;
        this.nextSignature = nextSignature;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SignatureEntry)) return false;
        SignatureEntry other = (SignatureEntry) o;
        // nextSignature must be non-null, otherwise equals and hashCode throw a
        // NullPointerException.
        return id == other.id && nextSignature.equals(other.nextSignature);
    }

    @Override
    public int hashCode() {
        // The hash uses only the signature's signs, not the whole signature. For example, id 2
        // contributes 62 before the signs' hash is added.
        return 31 * Integer.hashCode(id) + nextSignature.signs.hashCode();
    }

    @Override
    public String toString() {
        return "Signature(id=" + id + ", nextSignature=" + nextSignature + ")";
    }
}
