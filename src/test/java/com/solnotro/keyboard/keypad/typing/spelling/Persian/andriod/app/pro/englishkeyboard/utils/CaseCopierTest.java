/*
 * Checks that CaseCopier.applyCase copies the capitals of its first argument onto the same
 * positions of the second.
 */
package com.solnotro.keyboard.keypad.typing.spelling.Persian.andriod.app.pro.englishkeyboard.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CaseCopierTest {

    @Test
    public void copiesCapitalsAtTheSamePlaces() {
        assertEquals("HeLlo", CaseCopier.applyCase("HeLlo", "hello"));
        // Only the shorter length is compared.
        assertEquals("HELping", CaseCopier.applyCase("HEL", "helping"));
        // Only "He" is compared, and the rest of the pattern is ignored.
        assertEquals("He", CaseCopier.applyCase("HeLLO", "he"));
    }

}
