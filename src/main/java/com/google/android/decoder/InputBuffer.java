package com.google.android.decoder;

import java.nio.ByteBuffer;

/**
 * An input buffer queued to a {@link Decoder}, with flags and the data to decode.
 */
public class InputBuffer extends BitFlags {

  /**
   * The data to decode, or null until {@link #setInitialInputBufferSize(int)} is called.
   */
  public ByteBuffer data;

  /**
   * Replaces the data with an empty buffer of {@code size} bytes.
   */
  public void setInitialInputBufferSize(int size) {
    // Any earlier buffer is dropped, so its position, limit and bytes are lost.
    data = ByteBuffer.allocate(size);
  }

  @Override
  public void clear() {
    super.clear();
    if (data != null) {
      // Resets position and limit only; the bytes stay until overwritten.
      data.clear();
    }
  }

}
