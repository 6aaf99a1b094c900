/*
 * A log item that wraps a content string. Equality and hashing depend only on that content, and
 * toString renders it as Log{content=...}.
 */
package unnamed;

public final class LogEntry extends LogItem {
    public final String content;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof LogItem) {
            String otherContent = ((LogEntry) other).content;
            return content.equals(otherContent);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The hash comes only from the content, so a null content makes this throw a
        // NullPointerException.
        return content.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return StringHelpers.append(new StringBuilder("Log{content="), content, "}");
    }

    public LogEntry(String content) {
        super();
        this.content = content;
    }
}
