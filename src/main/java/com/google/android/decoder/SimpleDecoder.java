package com.google.android.decoder;

import android.media.MediaCodec;
import com.google.android.media.util.Assertions;

import java.util.LinkedList;

/**
 * Base {@link Decoder} that decodes queued input buffers into output buffers on a dedicated
 * decode thread. The input and output buffers are managed in pools.
 */
public abstract class SimpleDecoder<
    I extends InputBuffer, O extends OutputBuffer, E extends Exception>
    implements Decoder {

  /**
   * Runs decodeLoop until release.
   */
  private final Thread decodeThread;

  /**
   * Both arrays are used as stacks. Entries [0, count) are free buffers, recycling pushes onto
   * them and dequeueing pops from the top.
   */
  private final I[] availableInputBuffers;
  private final O[] availableOutputBuffers;
  private final Object lock;
  private final LinkedList<I> queuedInputBuffers;
  private final LinkedList<O> queuedOutputBuffers;
  private int availableInputBufferCount;
  private int availableOutputBufferCount;
  private int skippedOutputBufferCount;
  private I dequeuedInputBuffer;
  private boolean flushed;
  private boolean released;
  private E exception;

  /**
   * Fills the caller's arrays in place. createInputBuffer and createOutputBuffer run before the
   * subclass constructor body, so they must not rely on subclass fields.
   */
  protected SimpleDecoder(I[] inputBuffers, O[] outputBuffers) {
    lock = new Object();
    queuedInputBuffers = new LinkedList<>();
    queuedOutputBuffers = new LinkedList<>();

    availableInputBuffers = inputBuffers;
    availableInputBufferCount = inputBuffers.length;
    for (int i = 0; i < availableInputBufferCount; i++) {
      availableInputBuffers[i] = createInputBuffer();
    }
    availableOutputBuffers = outputBuffers;
    availableOutputBufferCount = outputBuffers.length;
    for (int i = 0; i < availableOutputBufferCount; i++) {
    	availableOutputBuffers[i] = createOutputBuffer();
    }

    decodeThread = new Thread() {
      @Override
      public void run() {
        decodeLoop();
      }
    };
    decodeThread.start();
  }

  /**
   * Rethrows any exception that occurred in the decode thread.
   *
   * @return the dequeued input buffer, or null if all buffers have been queued.
   */
  public final I dequeueInputBuffer() {
    synchronized (lock) {
      maybeThrowException();
      // Only one input buffer may be held at a time. It must be queued before another is dequeued.
      Assertions.checkState(dequeuedInputBuffer == null);

      // Pops from the top. With a count of 3, this returns index 2 and leaves the count at 2.
      dequeuedInputBuffer =
          availableInputBufferCount == 0 ? null : availableInputBuffers[--availableInputBufferCount];

      return dequeuedInputBuffer;
    }
  }

  protected final void setInitialInputBufferSize(int size) {
    // Allowed only while every input buffer is back in the pool.
    Assertions.checkState(availableInputBufferCount == availableInputBuffers.length);
    for (I inputBuffer : availableInputBuffers) {
      inputBuffer.setInitialInputBufferSize(size);
    }
  }

  @Override
  public Object dequeueInput() {
    return dequeueInputBuffer();
  }

  /**
   * Rethrows any exception that occurred in the decode thread.
   */
  public final void queueInputBuffer(I inputBuffer) {
    synchronized (lock) {
      maybeThrowException();
      Assertions.checkArgument(inputBuffer == dequeuedInputBuffer);

      queuedInputBuffers.addLast(inputBuffer);
      maybeNotifyDecodeLoop();

      dequeuedInputBuffer = null;
    }
  }

  @Override
  public void queueInput(Object inputBuffer) {
    queueInputBuffer((I) inputBuffer);
  }

  /**
   * Rethrows any exception that occurred in the decode thread.
   *
   * @return the dequeued output buffer, or null if no buffers have been queued.
   */
  public final O dequeueOutputBuffer() {
    synchronized (lock) {
      maybeThrowException();
      // Returned in the order decoding finished. The caller must give the buffer back through
      // releaseOutputBuffer to keep the pool filled.
      return queuedOutputBuffers.isEmpty() ? null : queuedOutputBuffers.removeFirst();
    }
  }

  @Override
  public Object dequeueOutput() {
    return dequeueOutputBuffer();
  }

  /**
   * Returns an output buffer to the pool.
   *
   * @param outputBuffer the buffer to release.
   */
  protected void releaseOutputBuffer(O outputBuffer) {
    synchronized (lock) {
      recycleOutputBuffer(outputBuffer);
      maybeNotifyDecodeLoop();
    }
  }

  @Override
  public final void flush() {
    synchronized (lock) {
      // Makes the decode thread discard the output of any buffer it is decoding now, and pass
      // reset=true to the next decode.
      flushed = true;
      skippedOutputBufferCount = 0;
      if (dequeuedInputBuffer != null) {
        recycleInputBuffer(dequeuedInputBuffer);
        dequeuedInputBuffer = null;
      }
      while (!queuedInputBuffers.isEmpty()) {
        recycleInputBuffer(queuedInputBuffers.removeFirst());
      }
      while (!queuedOutputBuffers.isEmpty()) {
        recycleOutputBuffer(queuedOutputBuffers.removeFirst());
      }
    }
  }

  @Override
  public void release() {
    synchronized (lock) {
      released = true;
      // Wakes the decode thread if it is waiting. The join then waits for any decode in progress
      // to finish.
      lock.notify();
    }
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Creates a new input buffer.
   */
  protected abstract I createInputBuffer();

  /**
   * Creates a new output buffer.
   */
  protected abstract O createOutputBuffer();

  /**
   * Decodes the {@code inputBuffer} and stores any decoded output in {@code outputBuffer}.
   *
   * @param inputBuffer   The buffer to decode.
   * @param outputBuffer  The output buffer to store decoded data.
   * @param reset         Whether the decoder has been flushed since the previous decode.
   * @return An exception if an error occurred, or null if decoding was successful.
   */
  protected abstract E decode(I inputBuffer, O outputBuffer, boolean reset);

  private void recycleInputBuffer(I inputBuffer) {
    inputBuffer.clear();
    availableInputBuffers[availableInputBufferCount++] = inputBuffer;
  }

  private void recycleOutputBuffer(O outputBuffer) {
    outputBuffer.clear();
    availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
  }

  /**
   * Rethrows the exception from the decode thread, if there is one.
   */
  private void maybeThrowException() {
    if (exception != null) {
      // exception is never cleared, so every later call rethrows it.
      throw SimpleDecoder.<RuntimeException>sneakyThrow(exception);
    }
  }

  private void maybeNotifyDecodeLoop() {
    if (canDecodeBuffer()) {
      lock.notify();
    }
  }

  private void decodeLoop() {
    try {
      while (decodeBuffer()) {
        // Do nothing.
      }
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  private boolean decodeBuffer() throws InterruptedException {
    I inputBuffer;
    O outputBuffer;
    boolean reset;
    synchronized (lock) {
      // Waits until there is queued input and a free output buffer, or until release.
      while (!released && !canDecodeBuffer()) {
        lock.wait();
      }
      if (released) {
        return false;
      }

      // Buffers are taken under the lock, and decode runs outside it so other callers are not
      // blocked while decoding.
      inputBuffer = queuedInputBuffers.removeFirst();
      outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
      reset = flushed;
      flushed = false;
    }

    // End-of-stream input is never passed to decode. Its output only carries the flag.
    if (inputBuffer.isEndOfStream()) {
      outputBuffer.addFlags(MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    } else {
      if (inputBuffer.isDecodeOnly()) {
        outputBuffer.addFlags(Integer.MIN_VALUE);
      }
      exception = decode(inputBuffer, outputBuffer, reset);
      // A non-null result ends the decode thread. From then on, callers' calls rethrow it.
      if (exception != null) {
        synchronized (lock) {
          return false;
        }
      }
    }

    synchronized (lock) {
      // A flush during decode means this output belongs to the discarded stream, so it is
      // recycled.
      if (!flushed) {
        if (!outputBuffer.isDecodeOnly()) {
          // Decode-only outputs are counted, and the count is handed to the next delivered buffer.
          // For example, two decode-only buffers followed by a normal one give the normal one a
          // count of 2.
          outputBuffer.skippedOutputBufferCount = skippedOutputBufferCount;
          skippedOutputBufferCount = 0;
          queuedOutputBuffers.addLast(outputBuffer);
        } else {
          skippedOutputBufferCount++;
          recycleOutputBuffer(outputBuffer);
        }
      } else {
        recycleOutputBuffer(outputBuffer);
      }
      recycleInputBuffer(inputBuffer);
    }

    return true;
  }

  private boolean canDecodeBuffer() {
    return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
  }

  /**
   * Throws the given throwable without declaring it as a checked exception.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased at runtime, so a checked exception is thrown without being declared.
    throw (T) thrown;
  }

}
