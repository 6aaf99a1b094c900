package unnamed;

/**
 * Reads interval lists such as "3,m3,4" (a major third, a minor third and a fourth) into semitones.
 */
public final class IntervalParser {
    private IntervalParser() {
    }

    /**
     * Each item is a degree from 1 to 8, perfect or major, or minor with an "m" before it.
     */
    public static int[] parse(String intervals) {
        int[] majorSteps = {0, 0, 2, 4, 5, 7, 9, 11, 12};
        String[] items = intervals.split(",");
        int[] semitones = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            String item = items[i].trim();
            boolean minor = item.startsWith("m");
            semitones[i] = majorSteps[Integer.parseInt(minor ? item.substring(1) : item)] - (minor ? 1 : 0);
        }
        return semitones;
    }
}
