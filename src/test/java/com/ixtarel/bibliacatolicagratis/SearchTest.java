/*
 * Tests the search and privacy policy fragments after start(). Each fragment is put into the
 * activity's frame layout and checked through its title and views. Searches go through the helper
 * at the end, which types the words, presses Enter and reads the result rows back as strings.
 */
package com.ixtarel.bibliacatolicagratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import app.bible.ui.PrivacyPolicyFragment;
import app.bible.ui.SearchFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The search and privacy policy screens, shown in Menu's frame. */
public class SearchTest extends AppTest {

    @Test
    public void searchFindsTheWordWithOrWithoutAccentsAndOpensTheReaderThere() throws Exception {
        start();
        SearchFragment search = new SearchFragment();
        // Searched as soon as the screen shows, with no wait for its set-up
        controller.get().getFragmentManager().beginTransaction().replace(R.id.frame_layout, search).commitNow();
        assertEquals("Buscar", title());

        // "senor", typed without the accent, finds the same three rows as "Señor", and the second
        // of them is Mt 1:20. "ballena" finds nothing, and once a search is done its progress
        // dialog is hidden.
        List<String> found = search(search, "senor");
        assertEquals(3, found.size());
        assertTrue(found.get(1), found.get(1).startsWith("Mt 1:20 Y pensando él en esto, he aquí el ángel del Señor"));
        assertEquals(found, search(search, "Señor"));
        assertTrue(search(search, "ballena").isEmpty());
        assertFalse(search.progressDialog.isShowing());

        search(search, "Señor");
        // Clicking result 2 of "Señor" opens Juan 1 and stores 4 under "book" in the preferences.
        click(search.resultList, 2);
        assertEquals("Juan 1", title());
        assertEquals(4, prefs.getInt("book", 0));
    }

    @Test
    public void privacyPolicySetsItsTitleAndLoadsItsPage() throws Exception {
        start();
        show(new PrivacyPolicyFragment());
        assertEquals("Política de privacidad", title());
        WebView page = controller.get().findViewById(R.id.webView);
        // The page is given as data, not as an address, so the shadow's last loaded data holds the
        // policy's HTML, here with the í written as an escape.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("Pol\u00edtica de Privacidad</h2>"));
    }

    /**
     * Sets the words, sends an Enter key-down to the input and waits for settle() before reading
     * the rows in list order, so an empty list means no match.
     */
    private static List<String> search(SearchFragment search, String words) throws InterruptedException {
        search.searchInput.setText(words);
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < search.resultList.getCount(); i++) {
            rows.add((String) search.resultList.getItemAtPosition(i));
        }
        return rows;
    }
}
