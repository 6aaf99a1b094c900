/*
 * Mutable builder that holds URL parts and writes them back out as a URL string. The port defaults
 * to -1 for unset, and defaultPort falls back to 80 or 443 for http and https. toString writes
 * scheme, user info, host, port, path, query and fragment in that order, and omits each absent
 * part.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class HttpUrlBuilder {
  public final ArrayList pathSegments = new ArrayList();
  public int port;
  public String fragment;
  public ArrayList queryNamesAndValues;
  public String scheme;
  public String username = "";
  public String password = "";
  public String host;

  {
    // A port of -1 means unset, and the single empty segment makes an otherwise empty path render
    // as "/".
    this.port = -1;
    pathSegments.add("");
  }

  public final int defaultPort() {
    int port = this.port;
    if (port != -1) return port;
    String scheme = this.scheme;
    // getClass on a null scheme throws NullPointerException, so defaultPort requires a scheme
    // whenever the port is unset.
    scheme.getClass();
    switch (scheme) {
      case "http":
        return 80;
      case "https":
        return 443;
      default:
        return -1;
    }
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    String scheme = this.scheme;
    if (scheme != null) {
      sb.append(scheme);
      sb.append("://");
    } else {
      sb.append("//");
    }
    String str = this.username;
    // A password without a username still writes the ':' and '@', for example ":secret@".
    if (str.length() > 0  ||  this.password.length() > 0) {
      sb.append(str);
      if (this.password.length() > 0) {
        sb.append(':');
        sb.append(this.password);
      }

      sb.append('@');
    }

    String host = this.host;
    if (host != null) {
      // A host containing ':' is taken as an IPv6 literal and wrapped in brackets.
      if (TextChecks.contains(host, ':')) {
        sb.append('[');
        sb.append(this.host);
        sb.append(']');
      } else {
        sb.append(this.host);
      }
    }

    // Example: scheme "https" with port -1 gives an effective port of 443, which equals the
    // default and is omitted, while port 8080 writes ":8080".
    int port2 = this.port;
    if (port2 != -1  ||  this.scheme != null) {
      int effectivePort = defaultPort();
      String scheme2 = this.scheme;
      if (scheme2 != null) {
        int port;
        switch (scheme2) {
          case "http":
            port = 80;
            break;
          case "https":
            port = 443;
            break;
          default:
            port = -1;
        }
        // The port is only written when it differs from the scheme's default.
        if (effectivePort != port) {
          sb.append(':');
          sb.append(effectivePort);
        }
      } else {
        // Without a scheme there is no default to compare against, so an explicit port is always
        // written.
        sb.append(':');
        sb.append(effectivePort);
      }
    }

    ArrayList pathSegments = this.pathSegments;
    int size = pathSegments.size();
    for (int i = 0; i < size; ++i) {
      sb.append('/');
      sb.append((String) pathSegments.get(i));
    }

    if (this.queryNamesAndValues != null) {
      sb.append('?');
      List list = this.queryNamesAndValues;
      list.getClass();
      // The query list holds names and values in alternating slots and is walked two entries at a
      // time; for example a, 1, b, null renders as ?a=1&b.
      IntProgression progression = RangeUtils.until(0, list.size());
      progression.getClass();
      progression = new IntProgression(progression.first, progression.last, progression.step > 0 ? 2 : -2);
      int first = progression.first;
      int last = progression.last;
      int i2 = progression.step;
      if (i2 > 0 && first <= last  ||  i2 < 0 && last <= first) {
        while (true) {
          String str2 = (String) list.get(first);
          String str3 = (String) list.get(first + 1);
          if (first > 0) sb.append('&');
          sb.append(str2);
          // A null value writes the bare name without '='.
          if (str3 != null) {
            sb.append('=');
            sb.append(str3);
          }

          if (first == last) break;
          first += i2;
        }
      }
    }

    if (this.fragment != null) {
      sb.append('#');
      sb.append(this.fragment);
    }

    return sb.toString();
  }
}
