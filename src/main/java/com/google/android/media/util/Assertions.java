package com.google.android.media.util;

/**
 * Checks of a caller's state and arguments.
 */
public final class Assertions {

  /**
   * No instances; only the static checks.
   */
  private Assertions() {}

  /**
   * @throws IllegalStateException if {@code expression} is false.
   */
  public static void checkState(boolean expression) {
    if (!expression) {
      // Thrown with no message; the stack trace names the failing check.
      throw new IllegalStateException();
    }
  }

  /**
   * @throws IllegalArgumentException if {@code expression} is false.
   */
  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

}
