/*
 * Unit tests for the static helpers of TaxiService: plate checking and hyphen formatting, parsing
 * an XML answer into a QueryResult with its ReportGroup entries, reading the plate and type from a
 * widget answer, and building the share text. Each test feeds fixed strings straight to the
 * helpers and compares the results, so the tests share no state and can run in any order.
 */
package com.alrodor.android.taxifarecalculator.consultataxi.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alrodor.android.taxifarecalculator.consultataxi.model.QueryResult;
import com.alrodor.android.taxifarecalculator.consultataxi.model.ReportGroup;

import java.util.Arrays;

import org.junit.Test;

public class TaxiServiceTest {

    @Test
    public void platesNeedThreeLettersAndThreeDigits() {
        // Accepted forms are three letters and three digits, joined directly, by one space or by
        // one hyphen; the lowercase case shows that the letters need not be capitals.
        for (String plate : new String[] {"ABC123", "abc 123", "ABC-123"}) {
            assertTrue(plate, TaxiService.isValidPlate(plate));
        }
        // Rejected: too few letters, too few digits, digits before letters, a doubled separator,
        // and the empty string.
        for (String plate : new String[] {"AB123", "ABC12", "123ABC", "ABC--123", ""}) {
            assertFalse(plate, TaxiService.isValidPlate(plate));
        }
        // Only the bare six-character form gets a hyphen, so ABC123 becomes ABC-123; an already
        // hyphenated plate and null both give null instead of being passed through.
        assertEquals("ABC-123", TaxiService.formatPlate("ABC123"));
        assertNull(TaxiService.formatPlate("ABC-123"));
        assertNull(TaxiService.formatPlate(null));
    }

    @Test
    public void queryResultGroupsItemsAndDefaultsMissingValues() {
        // The id's empty average and the second item's one-space rating exercise the defaults for
        // blank numbers, and the last report has no items at all.
        QueryResult result = TaxiService.parseQueryResult("<r><id value=\"ABC-123\" size=\"3\" average=\"\"/>"
                + "<report value=\"Otros\" size=\"2\"><item id=\"1\" comment=\"a\" date=\"d1\" rating=\"4\"/>"
                + "<item id=\"2\" comment=\"b\" date=\"d2\" rating=\" \"/></report>"
                + "<report value=\"Cobro ilegal\" size=\"1\"></report></r>");
        assertEquals("ABC-123", result.getId());
        // Three is the id's size attribute; there are only two item elements, so the size is not a
        // count of items.
        assertEquals(3, result.getSize());
        // An empty average attribute reads as 0 rather than failing.
        assertEquals(0f, result.getAverage(), 0f);
        ReportGroup others = result.getReports().get(0);
        assertEquals("Otros", others.getValue());
        assertEquals(2, others.getComments().size());
        assertEquals(4, others.getComments().get(0).getRating());
        // A rating of a single space reads as 0, while the first item's 4 is kept.
        assertEquals(0, others.getComments().get(1).getRating());
        assertEquals("d2", others.getComments().get(1).getDate());
        // Reports keep document order, and a report with no items gives an empty list, not null.
        assertTrue(result.getReports().get(1).getComments().isEmpty());
    }

    @Test
    public void widgetAnswerAndShareText() {
        // The result is always a two-element array, plate value then type value; with neither
        // element present, both slots are null.
        assertArrayEquals(new String[] {"XYZ789", "1"},
                TaxiService.parsePlateAndType("<w><placa value=\"XYZ789\"/><tipo value=\"1\"/></w>"));
        assertArrayEquals(new String[] {null, null}, TaxiService.parsePlateAndType("<w/>"));
        // Share text is the title, a newline, the items joined by a comma and a space, a newline,
        // then a fixed closing line with the link.
        assertEquals("Taxi A\nx (1), y (2)\nCompartido con Calculadora de tarifas para Android: https://links.example/calculadora",
                TaxiService.buildShareText("Taxi A", Arrays.asList("x (1)", "y (2)")));
    }
}
