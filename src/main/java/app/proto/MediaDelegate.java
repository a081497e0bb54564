/*
 * Adapts a MediaSource to the Labeled interface, forwarding each call unchanged to the wrapped
 * source.
 */
package app.proto;

public class MediaDelegate implements Labeled {
  private MediaSource source;

  /**
   * The source is not null-checked, so a null source throws on the first forwarded call.
   */
  public MediaDelegate(MediaSource source) {
    this.source = source;
  }

  @Override public int getCount() {
    return source.getCount();
  }

  @Override public String getSubtitle() {
    return source.getSubtitle();
  }

  @Override public String getLabel() {
    return source.getLabel();
  }

  @Override public boolean isEnabled() {
    return source.isEnabled();
  }
}
