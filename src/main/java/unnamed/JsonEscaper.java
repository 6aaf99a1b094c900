/*
 * Quotes strings for JSON using two lookup tables built once, indexed by character code 0 to 92 so
 * that the backslash, the highest escaped character, fits.
 */
package unnamed;

public abstract class JsonEscaper {
    public static final String[] ESCAPES;

    public static final byte[] escapeMarks;

    static {
        int i;
        byte[] marks = new byte[93];
        for (i = 0; i < 32; i++)
            marks[i] = 1;
        // The remaining entries hold the letter that follows the backslash in the short form, such
        // as 116, the letter t, for tab.
        marks[34] = 34;
        marks[92] = 92;
        marks[9] = 116;
        marks[8] = 98;
        marks[10] = 110;
        marks[13] = 114;
        marks[12] = 102;
        escapeMarks = marks;
        String[] escapes = new String[93];
        for (i = 0; i < 32; i++)
            escapes[i] = "\\u" + hexDigit(i >> 12) + hexDigit(i >> 8) + hexDigit(i >> 4) + hexDigit(i);
        escapes[34] = "\\\"";
        escapes[92] = "\\\\";
        escapes[9] = "\\t";
        escapes[8] = "\\b";
        escapes[10] = "\\n";
        escapes[13] = "\\r";
        escapes[12] = "\\f";
        ESCAPES = escapes;
    }

    public static final char hexDigit(int digit) {
        // Keeps the low four bits, then maps 0 to 9 onto digit characters and 10 to 15 onto
        // lowercase a to f, so 11 plus 87 gives 98, the letter b.
        digit &= 0xF;
        return (char) ((digit < 10) ? (digit + 48) : (digit + 87));
    }

    // Appends the value as a quoted JSON string, escaping characters that have an escape sequence.
    public static final void escapeInto(String value, StringBuilder builder) {
        value.getClass();
        builder.append('"');
        int i = value.length();
        int k = 0;
        for (int j = 0; j < i; j++) {
            char c = value.charAt(j);
            if (c < ESCAPES.length && ESCAPES[c] != null) {
                builder.append(value, k, j);
                builder.append(ESCAPES[c]);
                k = j + 1;
            }
        }
        // k stays 0 only when nothing was escaped, and then the whole string is appended in one
        // call.
        if (k != 0) {
            builder.append(value, k, value.length());
        } else {
            builder.append(value);
        }
        builder.append('"');
    }
}
