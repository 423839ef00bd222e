package com.google.android.decoder;

/**
 * A decoder seen without its buffer types. Rethrows any exception from decoding.
 */
public interface Decoder {

  /**
   * @return the dequeued input buffer, or null if none is available.
   */
  Object dequeueInput();

  /**
   * Queues an input buffer that was dequeued with {@link #dequeueInput()}.
   */
  void queueInput(Object inputBuffer);

  /**
   * @return the next decoded output buffer, or null if none is ready.
   */
  Object dequeueOutput();

  /**
   * Drops queued input and output and returns their buffers to the pools.
   */
  void flush();

  /**
   * Stops the decoder. It must not be used afterwards.
   */
  void release();

}
