package com.google.android.decoder;

import android.media.MediaCodec;

/**
 * A set of integer flags, which can be used to store a summary of some associated data.
 */
public abstract class BitFlags {

  private int flags;

  public void clear() {
    flags = 0;
  }

  public final void addFlags(int flags) {
    this.flags |= flags;
  }

  public final void setFlags(int flags) {
    this.flags = flags;
  }

  public final void removeFlags(int flags) {
    this.flags &= ~flags;
  }

  public final boolean isEndOfStream() {
    return hasFlags(MediaCodec.BUFFER_FLAG_END_OF_STREAM);
  }

  public final boolean isDecodeOnly() {
    // Integer.MIN_VALUE is the sign bit alone, so it never overlaps the small flag values.
    return hasFlags(Integer.MIN_VALUE);
  }

  public final boolean isKeyFrame() {
    return hasFlags(MediaCodec.BUFFER_FLAG_KEY_FRAME);
  }

  /**
   * True only when every requested bit is set. With flags 5, hasFlags(4) is true and hasFlags(6)
   * is false. hasFlags(0) is always true.
   */
  protected final boolean hasFlags(int flags) {
    return (this.flags & flags) == flags;
  }
}
