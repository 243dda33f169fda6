/*
 * Picks the day's chapter with ofTheDay over the distinct book and chapter pairs, in book then
 * chapter order. It titles the screen with the book name and chapter number, sizes the text from
 * the saved fontSize, and hands the chapter's rows to ChapterActivity.appendRows.
 */
package com.ixtarel.bibliacatolicagratis;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The reading of the day: one chapter picked by today's date, shown as the reader shows it. */
public class ReadingFragment extends a.k.a.d_2 {

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reading, container, false);
    }

    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        BibleDatabaseHelper db = new BibleDatabaseHelper(d().getApplicationContext());
        db.d();
        // The row is the day number modulo the pair count: with 1189 pairs, day 20000 gives
        // position 20000 % 1189 = 976.
        Cursor chapter = db.ofTheDay("SELECT DISTINCT id_livro, numero_capitulo FROM versiculos ORDER BY id_livro, numero_capitulo");
        int book = chapter.getInt(0);
        int chapterNumber = chapter.getInt(1);
        // Both numbers are read out before the cursor is closed.
        chapter.close();
        d().setTitle(db.a(book) + " " + chapterNumber);
        TextView readingText = z().findViewById(R.id.readingText);
        readingText.setTextSize(PreferenceManager.getDefaultSharedPreferences(k()).getInt("fontSize", u().getInteger(R.integer.defaultFontSize)));
        ChapterActivity.appendRows(readingText, db.a(book, chapterNumber));
        // The database stays open until appendRows returns, since the rows cursor it gets reads
        // from it.
        db.db.close();
    }
}
