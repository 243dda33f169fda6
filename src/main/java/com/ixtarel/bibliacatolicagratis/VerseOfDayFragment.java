/*
 * Shows one verse chosen by ofTheDay from the verse rows (tipo 0) in id order, with a reference
 * made of the book name, chapter and verse. It then stores today's date as a yyyyMMdd integer.
 */
package com.ixtarel.bibliacatolicagratis;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The verse of the day, picked from the database by today's date. Seeing it saves today as
 * lastSavedDate, which hides the home list's badge.
 */
public class VerseOfDayFragment extends a.k.a.d_2 {

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.verse_of_day, container, false);
    }

    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        d().setTitle(a(R.string.verse_of_the_day));
        BibleDatabaseHelper db = new BibleDatabaseHelper(d().getApplicationContext());
        db.d();
        // The position depends only on the local day, so reopening the screen on the same day
        // shows the same verse.
        Cursor verse = db.ofTheDay("SELECT id_livro, numero_capitulo, numero_versiculo, texto FROM versiculos WHERE tipo = 0 ORDER BY id");
        ((TextView) z().findViewById(R.id.verseText)).setText(verse.getString(3));
        ((TextView) z().findViewById(R.id.verseReference)).setText(db.a(verse.getInt(0)) + " " + verse.getInt(1) + ":" + verse.getInt(2));
        // The text and the reference numbers are read before the cursor closes.
        verse.close();
        db.db.close();
        // Like ofTheDay, SimpleDateFormat uses the default time zone, so both agree on which day
        // it is. Eight digits fit in an int.
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        PreferenceManager.getDefaultSharedPreferences(k()).edit().putInt("lastSavedDate", today).commit();
    }
}
