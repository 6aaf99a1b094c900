/*
 * Tests a text range against a context and exposes a value.
 */
package unnamed;

public interface TextMatcher {
    Object getValue();

    boolean matchesAt(CharSequence text, int start, int end, MatchContext context);
}
