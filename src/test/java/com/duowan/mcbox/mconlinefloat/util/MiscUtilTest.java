/*
 * Checks that MiscUtil.splitCsv always returns two fields, with an empty second one when the text
 * has no comma.
 */
package com.duowan.mcbox.mconlinefloat.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

// showToast is tested through the push messages that use it, in NativeBridgeTest
public class MiscUtilTest {
    @Test
    public void splitCsvFillsTheSecondFieldWithoutAComma() {
        assertArrayEquals(new String[] {"Alex", ""}, MiscUtil.splitCsv("Alex"));
        assertArrayEquals(new String[] {"Alex", "42"}, MiscUtil.splitCsv("Alex,42"));
    }
}
