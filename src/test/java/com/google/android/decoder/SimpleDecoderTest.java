/*
 * Tests SimpleDecoder through a small subclass that upper-cases UTF-8 text, covering decode order,
 * output-buffer reuse, decode-only skipping, end of stream, flush, error rethrow, misuse checks
 * and the BitFlags helpers. Outputs arrive from the decode thread, so each test queues input and
 * then polls with await. JUnit builds a new test instance for each test method, so every test gets
 * its own decoder, which tearDown releases.
 */
package com.google.android.decoder;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Test;

public class SimpleDecoderTest {

  /** Holds the decoded text. */
  static final class TextBuffer extends OutputBuffer {
    /**
     * Null until decode writes the upper-cased input into it.
     */
    String text;
  }

  /** The caller's decoder: upper-cases the input text, and fails on the input "fail". */
  static final class UpperCaseDecoder extends SimpleDecoder<InputBuffer, TextBuffer, Exception> {
    /**
     * decode appends to these while the test thread reads them, which CopyOnWriteArrayList allows
     * without extra locking; each decode call adds one entry to each list, in call order.
     */
    final List<String> decoded = new CopyOnWriteArrayList<>();
    final List<Boolean> resets = new CopyOnWriteArrayList<>();

    UpperCaseDecoder() {
      // Four input buffers but only two output buffers: the small output pool is what makes the
      // third input wait in decodesInOrderAndReusesReleasedOutputs.
      super(new InputBuffer[4], new TextBuffer[2]);
      // queue writes straight into data, so data must be set; at 16 bytes, text longer than 16
      // UTF-8 bytes would make put throw BufferOverflowException.
      setInitialInputBufferSize(16);
    }

    @Override
    protected InputBuffer createInputBuffer() {
      return new InputBuffer();
    }

    @Override
    protected TextBuffer createOutputBuffer() {
      return new TextBuffer();
    }

    @Override
    protected Exception decode(InputBuffer inputBuffer, TextBuffer outputBuffer, boolean reset) {
      // Reads from position to limit, which queue set by flipping after the put.
      String text = UTF_8.decode(inputBuffer.data).toString();
      decoded.add(text);
      resets.add(reset);
      // A failure is returned, not thrown; rethrowsADecodeErrorOnLaterCalls expects the caller's
      // later calls to throw it.
      if (text.equals("fail")) {
        return new Exception("bad input");
      }
      outputBuffer.text = text.toUpperCase();
      return null;
    }

    /**
     * Example: "ab" puts 2 bytes, and flip sets the position to 0 and the limit to 2, so decode
     * reads exactly those bytes.
     */
    void queue(String text, int flags) {
      InputBuffer inputBuffer = dequeueInputBuffer();
      inputBuffer.data.put(text.getBytes(UTF_8)).flip();
      inputBuffer.setFlags(flags);
      queueInputBuffer(inputBuffer);
    }
  }

  private final UpperCaseDecoder decoder = new UpperCaseDecoder();

  @After
  public void tearDown() {
    decoder.release();
  }

  /** Polls until the call answers non-null, for at most 5 s. */
  private static <T> T await(Callable<T> call) throws Exception {
    // 500 polls 10 ms apart give the 5 s bound; an exception from call ends the loop at once.
    for (int i = 0; i < 500; i++) {
      T result = call.call();
      if (result != null) {
        return result;
      }
      Thread.sleep(10);
    }
    throw new AssertionError("the decode thread gave nothing");
  }

  @Test
  public void decodesInOrderAndReusesReleasedOutputs() throws Exception {
    decoder.queue("ab", 0);
    decoder.queue("cd", 0);
    decoder.queue("ef", 0);
    TextBuffer first = await(decoder::dequeueOutputBuffer);
    assertEquals("AB", first.text);
    assertEquals("CD", await(decoder::dequeueOutputBuffer).text);
    // Both output buffers are out, so "ef" waits until one is released.
    decoder.releaseOutputBuffer(first);
    // Releasing first frees an output buffer, so "ef" can now be decoded into it.
    TextBuffer third = await(decoder::dequeueOutputBuffer);
    assertEquals("EF", third.text);
    // With only two output buffers, the third result must reuse the released object.
    assertSame(first, third);
  }

  @Test
  public void decodesThroughTheDecoderInterface() throws Exception {
    // Through the untyped Decoder view, buffers come back as Object and must be cast.
    Decoder face = decoder;
    InputBuffer inputBuffer = (InputBuffer) face.dequeueInput();
    inputBuffer.data.put("gh".getBytes(UTF_8)).flip();
    face.queueInput(inputBuffer);
    assertEquals("GH", ((TextBuffer) await(face::dequeueOutput)).text);
  }

  @Test
  public void skipsDecodeOnlyOutputsAndPassesOnEndOfStream() throws Exception {
    // Integer.MIN_VALUE is the decode-only bit: these inputs are still decoded, but their outputs
    // are dropped.
    decoder.queue("a", Integer.MIN_VALUE);
    decoder.queue("b", Integer.MIN_VALUE);
    decoder.queue("c", 0);
    TextBuffer output = await(decoder::dequeueOutputBuffer);
    assertEquals("C", output.text);
    // Dropped outputs are counted on the next delivered one: "a" and "b" give 2.
    assertEquals(2, output.skippedOutputBufferCount);
    decoder.queue("", MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    assertTrue(await(decoder::dequeueOutputBuffer).isEndOfStream());
    // The empty end-of-stream input never reached decode, so only the three texts are recorded.
    assertEquals(List.of("a", "b", "c"), decoder.decoded);
  }

  @Test
  public void flushDropsQueuedOutputAndReturnsAllBuffers() throws Exception {
    decoder.queue("a", 0);
    decoder.queue("b", 0);
    // Waits until both inputs are decoded, so flush meets outputs already queued; a non-null true
    // ends the poll.
    await(() -> decoder.decoded.size() == 2 ? true : null);
    // Keeping one input buffer out across flush checks that flush takes it back too, which the
    // final resize needs.
    decoder.dequeueInputBuffer();
    decoder.flush();
    assertNull(decoder.dequeueOutputBuffer());
    // Both output buffers are free again, and the next decode is told of the flush.
    decoder.queue("c", 0);
    decoder.queue("d", 0);
    assertEquals("C", await(decoder::dequeueOutputBuffer).text);
    assertEquals("D", await(decoder::dequeueOutputBuffer).text);
    // "a" and "b" give false, "c" gives true as the first decode after flush, and "d" gives false.
    assertEquals(List.of(false, false, true, false), decoder.resets);
    // Allowed only with every input buffer back in the pool.
    decoder.setInitialInputBufferSize(8);
  }

  @Test
  public void rethrowsADecodeErrorOnLaterCalls() {
    decoder.queue("fail", 0);
    // The returned error comes back out of dequeueOutputBuffer, so await throws it instead of
    // timing out.
    Exception error = assertThrows(Exception.class, () -> await(decoder::dequeueOutputBuffer));
    assertEquals("bad input", error.getMessage());
    assertThrows(Exception.class, decoder::dequeueInputBuffer);
  }

  @Test
  public void refusesMisuse() {
    decoder.dequeueInputBuffer();
    // Only one input buffer may be out at a time.
    assertThrows(IllegalStateException.class, decoder::dequeueInputBuffer);
    assertThrows(IllegalStateException.class, () -> decoder.setInitialInputBufferSize(8));
    // A buffer that dequeueInputBuffer did not hand out is refused.
    assertThrows(IllegalArgumentException.class, () -> decoder.queueInputBuffer(new InputBuffer()));
  }

  @Test
  public void flagsFollowBitFlagsRules() {
    OutputBuffer buffer = new OutputBuffer();
    // 5 is binary 101, so bits 1 and 4 are set, which are the key-frame and end-of-stream flags.
    buffer.setFlags(5);
    assertTrue(buffer.hasFlags(4));
    // hasFlags needs every bit of its mask: 6 asks for 2 and 4, and 2 is not set.
    assertFalse(buffer.hasFlags(6));
    assertTrue(buffer.isEndOfStream() && buffer.isKeyFrame());
    buffer.removeFlags(MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    assertFalse(buffer.isEndOfStream());
    // Flags become Integer.MIN_VALUE | 1, so the key-frame bit survives the add.
    buffer.addFlags(Integer.MIN_VALUE);
    assertTrue(buffer.isDecodeOnly() && buffer.isKeyFrame());
    buffer.clear();
    assertFalse(buffer.isDecodeOnly() || buffer.isKeyFrame());
  }

}
