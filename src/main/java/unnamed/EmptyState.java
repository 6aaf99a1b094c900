/*
 * An AnswerCheckable with no result. isCorrect reports the flag given at construction, getResult
 * always yields null, and toString shows the flag as Active or New.
 */
package unnamed;

public final class EmptyState implements AnswerCheckable {
    public final boolean active;

    public EmptyState(boolean z) {
        this.active = z;
    }

    @Override
    public final boolean isCorrect() {
        return this.active;
    }

    @Override
    public final StateHandle getResult() {
        return null;
    }

    @Override
    public final String toString() {
        return StringFormats.appendEnd(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }
}
