/*
 * An immutable value of six strings describing an application, with field-by-field equality, a
 * matching hash and a readable toString. identifier and version are dereferenced directly in
 * equals and hashCode, so they must not be null. The other four fields may be null, and two nulls
 * count as equal.
 */
package unnamed;

public final class ApplicationInfo2 extends ReportBase {
    public final String developmentPlatform;
    public final String developmentPlatformVersion;
    public final String displayVersion;
    public final String identifier;
    public final String installationUuid;
    public final String version;

    public ApplicationInfo2(String str, String str2, String str3, String str4, String str5, String str6) {
        this.identifier = str;
        this.version = str2;
        this.displayVersion = str3;
        this.installationUuid = str4;
        this.developmentPlatform = str5;
        this.developmentPlatformVersion = str6;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ApplicationInfo2) {
            ApplicationInfo2 application = (ApplicationInfo2) ((ReportBase) obj);
            // The four optional fields use null-aware comparison. identifier and version call
            // equals directly and would throw on null.
            return this.identifier.equals(application.identifier) && this.version.equals(application.version) && ((this.displayVersion == null ? application.displayVersion == null : this.displayVersion.equals(application.displayVersion)) && ((this.installationUuid == null ? application.installationUuid == null : this.installationUuid.equals(application.installationUuid)) && ((this.developmentPlatform == null ? application.developmentPlatform == null : this.developmentPlatform.equals(application.developmentPlatform)) && (this.developmentPlatformVersion == null ? application.developmentPlatformVersion == null : this.developmentPlatformVersion.equals(application.developmentPlatformVersion)))));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The factor -721379959 equals 1000003 times 1000003 in wrapped int arithmetic, so after
        // displayVersion the running hash is scaled twice instead of once. equals compares the
        // same six fields, so equal objects get equal hashes.
        return ((((((((((this.identifier.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003) ^ (this.displayVersion == null ? 0 : this.displayVersion.hashCode())) * (-721379959)) ^ (this.installationUuid == null ? 0 : this.installationUuid.hashCode())) * 1000003) ^ (this.developmentPlatform == null ? 0 : this.developmentPlatform.hashCode())) * 1000003) ^ (this.developmentPlatformVersion != null ? this.developmentPlatformVersion.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The text always includes organization=null, a field this class does not have.
        return StringFormats.appendEndText(new StringBuilder("Application{identifier=").append(this.identifier).append(", version=").append(this.version).append(", displayVersion=").append(this.displayVersion).append(", organization=null, installationUuid=").append(this.installationUuid).append(", developmentPlatform=").append(this.developmentPlatform).append(", developmentPlatformVersion="), this.developmentPlatformVersion, "}");
    }
}
