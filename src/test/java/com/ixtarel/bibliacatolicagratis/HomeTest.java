/*
 * Drives the home list rows by position (0 reader, 1 verse of the day, 2 books, 3 reading of the
 * day, 5 text size) and checks the screens' titles, texts and the preferences they save.
 */
package com.ixtarel.bibliacatolicagratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The home list's rows and the screens that they open. */
public class HomeTest extends AppTest {

    @Test
    public void verseOfTheDayShowsAVerseAndClearsTheNewDayBadge() throws Exception {
        start();
        // Row 1's badge is only checked after a resume, when the home list's checks have run.
        pauseAndResume();
        assertEquals(View.VISIBLE, badge(1).getVisibility());

        click(home(), 1);
        assertEquals("Versículo del día", title());
        String verse = text(R.id.verseText);
        String reference = text(R.id.verseReference);
        assertTrue(reference, reference.matches("\\S+ \\d+:\\d+"));
        assertTrue(verse.length() > 10);
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        assertEquals(today, prefs.getInt("lastSavedDate", 0));

        back();
        assertEquals("Biblia", title());
        // After a resume, the badge is gone because lastSavedDate now holds today.
        pauseAndResume();
        assertEquals(View.GONE, badge(1).getVisibility());
        click(home(), 1);
        // The same text again, since the verse depends only on the day.
        assertEquals(verse, text(R.id.verseText));
    }

    @Test
    public void booksRowListsTheBooksAndOpensTheReader() throws Exception {
        start();
        click(home(), 2);
        assertEquals("Libros de la Biblia", title());
        // home() finds whichever list has android.R.id.list, here the book list.
        assertEquals("Génesis", home().getItemAtPosition(0));
        assertEquals("Juan", home().getItemAtPosition(5));
        click(home(), 5);
        assertEquals("Juan 1", title());
        back();
        assertEquals("Biblia", title());
    }

    @Test
    public void readingOfTheDayShowsAChapterAsTheReaderDoes() throws Exception {
        start();
        click(home(), 3);
        assertTrue(title(), title().matches("\\S+ \\d+"));
        CharSequence reading = ((TextView) controller.get().findViewById(R.id.readingText)).getText();
        assertTrue(reading.toString().matches("(?s).*\\d+ \\S.*"));
        // Passes only if the reading text carries at least one StyleSpan.
        assertTrue(((android.text.Spanned) reading).getSpans(0, reading.length(), StyleSpan.class).length > 0);
    }

    @Test
    public void textSizeChosenInExtrasIsTheReadersSize() throws Exception {
        start();
        click(home(), 5);
        assertEquals("Tamaño del texto", title());
        ((SeekBar) controller.get().findViewById(R.id.fontSizeSeekBar)).setProgress(26);
        // The progress set from code is saved synchronously, so it can be read at once.
        assertEquals(26, prefs.getInt("fontSize", 0));

        back();
        click(home(), 0);
        EditText reader = controller.get().findViewById(R.id.editText1);
        // getTextSize returns pixels, so the expected 26 sp is converted with the display metrics
        // before comparing.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26, reader.getResources().getDisplayMetrics()),
                reader.getTextSize(), 0.01);
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }
}
