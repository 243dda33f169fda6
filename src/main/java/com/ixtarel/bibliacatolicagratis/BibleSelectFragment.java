/*
 * Builds the book list from the database and turns a tap into a saved reading position. The rows
 * are the book names in id order, with the new_testament string inserted once the row count
 * reaches newTestamentIndex, so every row after that header sits one position past its book's
 * index. A tap writes book and chapter 1 to the default preferences, pops the fragment back stack,
 * and only when frame_layout then holds no ChapterActivity runs a transaction naming frame_layout
 * and a new ChapterActivity.
 */
package com.ixtarel.bibliacatolicagratis;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The books in their order, with a New Testament header row at newTestamentIndex; the current book
 * (tmpSelectedBookNumber) is marked. A pick shows the reader at the book's first chapter.
 */
public class BibleSelectFragment extends a.k.a.r {

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bible_select, container, false);
    }

    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        d().setTitle(a(R.string.books_title));
        final int newTestamentIndex = u().getInteger(R.integer.newTestamentIndex);
        BibleDatabaseHelper db = new BibleDatabaseHelper(d().getApplicationContext());
        db.d();
        List<String> rows = new ArrayList<>();
        // The livros count is queried again on each pass, and ids are taken to run from 1 to that
        // count with no gaps, since db.a(book) reads the row whose id equals book.
        for (int book = 1; book <= DatabaseUtils.queryNumEntries(db.db, "livros"); book++) {
            // The check comes before the book is added, so the header lands at exactly position
            // newTestamentIndex.
            if (rows.size() == newTestamentIndex) {
                rows.add(a(R.string.new_testament));
            }
            rows.add(db.a(book));
        }
        // Closed only after every name has been copied into rows; the adapter needs no cursor.
        db.db.close();
        a(new ArrayAdapter<>(k(), android.R.layout.simple_list_item_activated_1, rows));
        ListView list = d0();
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // tmpSelectedBookNumber is used as the list position as it stands; with none saved, row 0
        // is checked.
        list.setItemChecked(PreferenceManager.getDefaultSharedPreferences(k()).getInt("tmpSelectedBookNumber", 0), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row is not a book, so a tap on it saves nothing.
                if (position == newTestamentIndex) {
                    return;
                }
                // For example, with newTestamentIndex 3, row 2 saves book 2 and row 4 saves book
                // 3. commit writes synchronously, so the values are stored before the back stack
                // changes.
                PreferenceManager.getDefaultSharedPreferences(k()).edit()
                        .putInt("book", position < newTestamentIndex ? position : position - 1)
                        .putInt("chapter", 1)
                        .commit();
                // Back to the reader that opened the list, or on to a new one.
                androidx.appcompat.app.d_2 activity = d();
                activity.getFragmentManager().popBackStackImmediate();
                if (!(activity.getFragmentManager().findFragmentById(R.id.frame_layout) instanceof ChapterActivity)) {
                    a.k.a.n transaction = activity.getSupportFragmentManager().a();
                    transaction.b(R.id.frame_layout, new ChapterActivity());
                    transaction.a((String) null);
                    transaction.a();
                }
            }
        });
    }
}
