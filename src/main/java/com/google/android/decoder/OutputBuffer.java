package com.google.android.decoder;

/**
 * An output buffer filled by a {@link Decoder}. Subclasses hold the decoded content.
 */
public class OutputBuffer extends BitFlags {

  /**
   * How many decode-only outputs were skipped just before this one.
   */
  public int skippedOutputBufferCount;

}
