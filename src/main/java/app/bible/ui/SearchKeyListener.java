/*
 * Runs a keyword search when the enter or d-pad centre key goes down in the search box. It resets
 * the fragment's two result lists and queries the fragment's database with the typed text. It then
 * posts a RunnableTask to the UI thread and hands the cursor to a CursorTask. The fragment's
 * database must be open before a key arrives.
 */
package app.bible.ui;

import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

import androidx.appcompat.app.d_2;
import tasks.CursorTask;
import util.RunnableTask;

public final class SearchKeyListener implements View.OnKeyListener {

    public final SearchFragment fragment;

    public final d_2 activity;

    public SearchKeyListener(SearchFragment fragment, d_2 activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * The query runs a full-text MATCH on texto_norm against the lowered input, with accented
     * vowels and ñ replaced by plain letters, so "Señor" is matched as "senor". Each row holds the
     * book id, chapter, verse, text and the book's abreviacao.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the "enter" button
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {

            // Reset the result lists
            this.fragment.results = new ArrayList();
            this.fragment.verseRefs = new ArrayList();

            // Get the keywords to search
            final String search = this.fragment.searchInput.getText().toString();

            // Format the text for the SQL query used to perform the search.
            Cursor c = this.fragment.database.db.rawQuery("select id_livro," +
                    " numero_capitulo," +
                    " numero_versiculo," +
                    " texto," +
                    " (select abreviacao from livros where id = res.id_livro) from versiculos_fts as res" +
                    " where texto_norm match replace(replace(replace(replace(" +
                    "replace(replace(replace(replace(replace(" +
                    "replace(replace(replace(replace(replace(" +
                    "replace(replace(replace(replace(replace(" +
                    "replace(replace(replace(replace(lower(?),'á','a')" +
                    // Ignore special characters like á, é, etc
                    ",'â','a'),'ã','a'),'à','a'),'ä','a'),'é','e')" +
                    ",'ê','e'),'è','e'),'ë','e'),'í','i'),'î','i')" +
                    ",'ì','i'),'ï','i'),'ó','o'),'ô','o'),'õ','o')" +
                    ",'ò','o'),'ö','o'),'ú','u'),'û','u'),'ù','u')" +
                    ",'ü','u'),'ñ','n')", new String[]{search});

            this.activity.runOnUiThread(new RunnableTask(20, this));
            new CursorTask(2, this).execute(new Cursor[]{c});
            // Only the key-down of enter or centre is consumed.
            return true;
        }
        // Returning false leaves every other key and action, including the key-up of enter, to the
        // EditText's normal handling.
        return false;
    }
}
