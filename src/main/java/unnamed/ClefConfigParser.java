/*
 * Turns the config text into a ClefConfig of stave line numbers and back. parse expands each range
 * as it reads, while configToString writes each entry of config.lines singly, so "0$2" parses to
 * 0, 1, 2 and would be written back as "0,1,2".
 */
package unnamed;

import com.elsania.clefs.database.ClefConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts exercise_clef_config.config to and from ClefConfig. The text lists stave lines
 * separated by commas; "a$b" stands for every line from a to b ("0$4,8" is 0, 1, 2, 3, 4, 8).
 */
public final class ClefConfigParser {
    private ClefConfigParser() {
    }

    public static ClefConfig parse(String text) {
        List<Integer> lines = new ArrayList<>();
        for (String part : text.split(",")) {
            String token = part.trim();
            // Blank pieces, as in "1,,2" or an empty text, are skipped; any other piece that is
            // not a number makes parseInt throw NumberFormatException.
            if (token.isEmpty()) continue;
            int range = token.indexOf('$');
            if (range < 0) {
                lines.add(Integer.parseInt(token));
            } else {
                int last = Integer.parseInt(token.substring(range + 1));
                // Both ends are included: "2$4" adds 2, 3 and 4, while a reversed range such as
                // "4$2" adds nothing.
                for (int line = Integer.parseInt(token.substring(0, range)); line <= last; line++) {
                    lines.add(line);
                }
            }
        }
        return new ClefConfig(lines);
    }

    public static ClefConfig parseClefConfig(String text) {
        return parse(text);
    }

    public static String configToString(ClefConfig config) {
        StringBuilder builder = new StringBuilder();
        for (Object line : config.lines) {
            if (builder.length() > 0) builder.append(',');
            builder.append(line);
        }
        return builder.toString();
    }
}
