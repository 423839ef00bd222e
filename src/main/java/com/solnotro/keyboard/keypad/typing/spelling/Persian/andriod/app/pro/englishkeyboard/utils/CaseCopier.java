/*
 * Copies capitals from original onto lowercaseCorrection by position, up to the shorter length:
 * "ABc" with "abcd" gives "ABcd". Lowercase letters in original leave the correction's letters
 * unchanged.
 */
package com.solnotro.keyboard.keypad.typing.spelling.Persian.andriod.app.pro.englishkeyboard.utils;

public class CaseCopier {

    public static String applyCase(String original, String lowercaseCorrection) {
        StringBuilder sb = new StringBuilder(lowercaseCorrection);
        for (int i = 0; i < lowercaseCorrection.length() && i < original.length(); i++) {
            if (Character.isUpperCase(original.charAt(i))) {
                sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
            }
        }
        return sb.toString();
    }

}
