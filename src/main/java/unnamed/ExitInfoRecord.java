/*
 * Holds one immutable record of a process exit: its pid, process name, reason code, importance,
 * memory figures, timestamp, trace file and a build id list, all fixed by the constructor.
 * Equality, hashing and the text form each cover all nine fields, so two records built from the
 * same values compare equal and hash alike.
 */
package unnamed;

import java.util.List;

public final class ExitInfoRecord extends ExitInfoBase {
    public final List buildIdMappingForArch;
    public final int importance;
    public final long pss;
    public final int pid;
    public final String processName;
    public final int reasonCode;
    public final long rss;
    public final long timestamp;
    public final String traceFile;


    /**
     * Identity returns true at once; otherwise primitives compare with ==, processName with
     * equals, and traceFile and the list each treat two nulls as equal.
     */
    @Override public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof ExitInfoBase) {
            ExitInfoRecord record = (ExitInfoRecord) (ExitInfoBase) other;
            if (this.pid == record.pid
                    && this.processName.equals(record.processName)
                    && this.reasonCode == record.reasonCode
                    && this.importance == record.importance
                    && this.pss == record.pss
                    && this.rss == record.rss
                    && this.timestamp == record.timestamp
                    && (this.traceFile == null ? record.traceFile == null : this.traceFile.equals(record.traceFile))
                    && (this.buildIdMappingForArch == null
                            ? record.buildIdMappingForArch == null
                            : this.buildIdMappingForArch.equals(record.buildIdMappingForArch))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mixes the fields in the same order equals reads them, multiplying by 1000003 before each
     * XOR, so swapping two field values changes the result.
     */
    @Override public int hashCode() {
        int hash;
        hash = (int) (((1000003
                ^ this.pid) * 1000003
                ^ this.processName.hashCode()) * 1000003
                ^ this.reasonCode) * 1000003
                ^ this.importance;
        long pss = this.pss;
        // Each long is folded to 32 bits by XORing its high half into its low half; for pss =
        // 0x1_0000_0002 that gives 0x1_0000_0003, whose low 32 bits are 3 before the XOR with the
        // running hash.
        hash = (int) ((long) (hash * 1000003) ^ pss ^ pss >>> 32);
        long rss = this.rss;
        hash = (int) ((long) (hash * 1000003) ^ rss ^ rss >>> 32);
        long timestamp = this.timestamp;
        hash = (int) ((long) (hash * 1000003) ^ timestamp ^ timestamp >>> 32);
        String traceFile = this.traceFile;
        int mappingHash = 0;
        int traceFileHash;
        // A null traceFile and a null list each contribute 0, which keeps equal records with both
        // fields null hashing alike.
        if (traceFile == null) {
            traceFileHash = 0;
        } else {
            traceFileHash = traceFile.hashCode();
        }

        // The multiply for the list step happens here, so the return only has to XOR in
        // mappingHash.
        hash = (hash * 1000003 ^ traceFileHash) * 1000003;
        List mapping = this.buildIdMappingForArch;
        if (mapping != null) {
            mappingHash = mapping.hashCode();
        }

        return hash ^ mappingHash;
    }

    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        // The label reads ApplicationExitInfo rather than the class name; a null traceFile or list
        // prints as null through StringBuilder.append.
        builder.append("ApplicationExitInfo{pid=");
        builder.append(this.pid);
        builder.append(", processName=");
        builder.append(this.processName);
        builder.append(", reasonCode=");
        builder.append(this.reasonCode);
        builder.append(", importance=");
        builder.append(this.importance);
        builder.append(", pss=");
        builder.append(this.pss);
        builder.append(", rss=");
        builder.append(this.rss);
        builder.append(", timestamp=");
        builder.append(this.timestamp);
        builder.append(", traceFile=");
        builder.append(this.traceFile);
        builder.append(", buildIdMappingForArch=");
        builder.append(this.buildIdMappingForArch);
        builder.append("}");
        return builder.toString();
    }



    /**
     * Values are stored as passed with no checks; the list reference itself is kept, so later
     * changes to that list show through equals, hashCode and toString.
     */
    public ExitInfoRecord(int pid, String processName, int reasonCode, int importance, long pss, long rss, long timestamp, String traceFile, List buildIdMappingForArch) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
        this.buildIdMappingForArch = buildIdMappingForArch;
    }
}
