/*
 * Pairs a display name with an input stream and serves as its own primary store; it holds the
 * stream without reading or closing it.
 */
package unnamed;

import java.io.InputStream;

public final class StreamedFileInput extends ViewDragCallback {
  public final String displayName;
  public final InputStream content;
  public StreamedFileInput(String displayName, InputStream content) {
    this.displayName = displayName;
    this.content = content;
  }

  @Override
  public final StreamedFileInput getPrimaryStore() {
    return this;
  }
}
