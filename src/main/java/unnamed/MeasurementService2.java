/*
 * Declares the operations of a measurement service: logging events, reading and writing user and
 * conditional properties, setting default event parameters and the user id, and reporting
 * identifiers, the screen name, the time and a property limit.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementService2 {
    void clearConditionalProperty(String name);

    long currentTimeMillis();

    List getConditionalProperties(String origin, String prefix);

    String getCurrentScreenName();

    String getGmpAppId();

    int getMaxUserProperties(String origin);

    Map getUserProperties(String origin, String prefix, boolean includeAll);

    void logEvent(String origin, String name, Bundle params);

    void setConditionalProperty(String origin, String name, Bundle params);

    void setDefaultEventParams(Bundle params);

    void setUserId(String userId);

    String getAppInstanceId();

    String getAppId();
}
