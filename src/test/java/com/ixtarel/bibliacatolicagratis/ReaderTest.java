/*
 * Exercises the app's start, its verse database and the chapter reader through the helpers of
 * AppTest: each test calls start() first, then acts on the home list, the options menu and the
 * reader's EditText, and checks titles, list rows, stored preferences and toasts.
 */
package com.ixtarel.bibliacatolicagratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start, the database and the reader. */
public class ReaderTest extends AppTest {

    @Test
    public void startShowsTheHomeListUnderTheAppName() throws Exception {
        // The default handler is taken before start() so that the last check can show that start
        // installs a different crash handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        start();
        assertEquals("Biblia", title());
        assertEquals(6, home().getCount());
        assertEquals("Leer la Biblia", home().getItemAtPosition(0));
        assertNotSame(before, crashHandler);
    }

    @Test
    public void newerDatabaseVersionRebuildsTheDatabase() throws Exception {
        start();
        BibleDatabaseHelper db = new BibleDatabaseHelper(RuntimeEnvironment.getApplication());
        db.d();
        // With every verse deleted and the stored database version unchanged, a restart leaves the
        // table empty (0 rows), so the data is not reloaded on every start.
        db.db.execSQL("DELETE FROM versiculos");
        start();
        assertEquals(0, DatabaseUtils.queryNumEntries(db.db, "versiculos"));

        // Setting the stored version to 0, below the 1 expected afterwards, makes the next start
        // rebuild the table, which then holds 40 rows again.
        prefs.edit().putInt("lastDataBaseVersion", 0).commit();
        start();
        db.open();
        assertEquals(40, DatabaseUtils.queryNumEntries(db.db, "versiculos"));
        assertEquals(1, prefs.getInt("lastDataBaseVersion", 0));
    }

    @Test
    public void readerShowsTheChapterAndMovesWithinItsBounds() throws Exception {
        start();
        click(home(), 0);
        assertEquals("Génesis 1", title());
        Spanned text = reader().getText();
        assertTrue(text.toString().startsWith("La creación"));
        assertTrue(text.toString().contains("1 EN el principio crió Dios los cielos y la tierra."));
        StyleSpan number = text.getSpans(text.toString().indexOf("1 EN"), text.toString().indexOf("1 EN") + 1, StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, number.getStyle());

        // Previous on chapter 1 stays on Génesis 1, and three nexts go 1 to 2 to 3 and then stay
        // on 3, so both moves stop at the book's bounds.
        option(R.id.action_previous);
        assertEquals("Génesis 1", title());
        for (int i = 0; i < 3; i++) {
            option(R.id.action_next);
        }
        assertEquals("Génesis 3", title());
        assertTrue(reader().getText().toString().contains("EMPERO la serpiente"));
        option(R.id.action_previous);
        assertEquals("Génesis 2", title());

        // After a restart the reader opens again on Génesis 2, the chapter last shown.
        start();
        click(home(), 0);
        assertEquals("Génesis 2", title());

        BibleDatabaseHelper db = new BibleDatabaseHelper(RuntimeEnvironment.getApplication());
        db.open();
        Cursor rows = db.a(1, 1);
        // appendRows must close the cursor that it is given; the test checks this.
        ChapterActivity.appendRows(reader(), rows);
        assertTrue(rows.isClosed());
    }

    @Test
    public void bookSelectionMarksTheBookAndOpensTheChosenOne() throws Exception {
        start();
        click(home(), 0);
        option(R.id.action_select_bible);
        ListView books = home();
        assertEquals(6, books.getCount());
        assertEquals("Nuevo Testamento", books.getItemAtPosition(3));
        // While Génesis is read, row 0 of the six rows is checked; row 3 is the "Nuevo Testamento"
        // heading.
        assertEquals(0, books.getCheckedItemPosition());

        click(books, 4);
        assertEquals("Mateo 1", title());
        assertTrue(reader().getText().toString().contains("EL libro de la generación"));
        option(R.id.action_select_bible);
        assertEquals(4, home().getCheckedItemPosition());
        // Clicking the heading row opens no book, and the list still shows the heading; row 1 then
        // opens Éxodo 1.
        click(home(), 3);
        assertEquals("Nuevo Testamento", home().getItemAtPosition(3));
        click(home(), 1);
        assertEquals("Éxodo 1", title());
    }

    @Test
    public void interstitialShowsOnTheFourthSelection() throws Exception {
        start();
        click(home(), 0);
        // Three rounds of opening the selection and going back show no toast, and the fourth shows
        // the interstitial, which the ads stub shows as an "Anuncio" toast.
        for (int i = 0; i < 3; i++) {
            option(R.id.action_select_bible);
            back();
        }
        assertNull(ShadowToast.getLatestToast());
        option(R.id.action_select_bible);
        assertEquals("Anuncio", ShadowToast.getTextOfLatestToast());
    }

    private EditText reader() {
        // The reader is the EditText with id editText1 in the activity that the controller
        // currently holds.
        return controller.get().findViewById(R.id.editText1);
    }
}
