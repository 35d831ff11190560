/*
 * Checks Utils.isPassword, which returns an empty string for an accepted password and otherwise
 * one of two messages: the length message for input outside 6 to 16 characters or null, and the
 * mix message when letters or digits are absent.
 */
package com.alrenor.abroad58;

import static org.junit.Assert.assertEquals;

import com.alrenor.abroad58.utils.Utils;

import org.junit.Test;

/** Rules without a screen. */
public class RulesTest {

    @Test
    public void passwordNeeds6To16CharactersWithLettersAndDigits() {
        String length = "密码长度为6-16位";
        String mix = "密码须同时包含字母和数字";
        assertEquals("", Utils.isPassword("Abc123"));
        assertEquals("", Utils.isPassword("Abcdefgh12345678"));
        // Symbols are allowed as long as at least one letter and one digit appear.
        assertEquals("", Utils.isPassword("a1!@#$"));
        assertEquals(length, Utils.isPassword("Abc12"));
        assertEquals(length, Utils.isPassword("Abcdefgh123456789"));
        assertEquals(length, Utils.isPassword(null));
        assertEquals(mix, Utils.isPassword("abcdefgh"));
        assertEquals(mix, Utils.isPassword("12345678"));
        // This input has ten characters and contains digits, yet the mix message is expected, so
        // the CJK characters are not counted as letters.
        assertEquals(mix, Utils.isPassword("密码口令123456"));
    }
}
