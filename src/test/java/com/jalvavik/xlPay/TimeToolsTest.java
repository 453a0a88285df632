/*
 * Plain JUnit checks of TimeTools: its formats and comparisons for well-formed input, and the
 * fallback each method gives for null or unparseable input.
 */
package com.jalvavik.xlPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.GregorianCalendar;

public class TimeToolsTest {

    @Test
    public void formatDate3GivesTheOrderDateAsDigitsOnA24HourClock() {
        // GregorianCalendar counts months from zero, so 11 prints as 12; hour 21 printing as 21
        // shows a 24-hour clock.
        assertEquals("20261216210507", TimeTools.formatDate3(new GregorianCalendar(2026, 11, 16, 21, 5, 7).getTime()));
        assertEquals("2026-12-16 21:05:07", TimeTools.formatTimestamp(new GregorianCalendar(2026, 11, 16, 21, 5, 7).getTime()));
        assertTrue(TimeTools.dateGreatThan("2026-12-17", "2026-12-16"));
        assertEquals("20261216", TimeTools.changeDateFormat("2026-12-16", "yyyyMMdd"));
    }

    @Test
    public void nullAndUnparseableInputsFallBack() {
        // Formatters give an empty string for null, strToDate gives null for text it can't parse,
        // and strToDateFormat and changeDateFormat return unparseable input unchanged.
        assertEquals("", TimeTools.formatDate3(null));
        assertEquals("", TimeTools.formatDate(null));
        assertNull(TimeTools.strToDate("16/12/2026"));
        assertNull(TimeTools.strToDate(null));
        assertEquals("16/12/2026", TimeTools.strToDateFormat("16/12/2026"));
        assertEquals("", TimeTools.strToDateFormat(null));
        // dateGreatThan is strict: equal dates and unparseable input both give false.
        assertFalse(TimeTools.dateGreatThan("2026-12-16", "2026-12-16"));
        assertFalse(TimeTools.dateGreatThan("not a date", "2026-12-16"));
        assertEquals("16/12/2026", TimeTools.changeDateFormat("16/12/2026", "yyyyMMdd", "yyyy-MM-dd"));
    }
}
