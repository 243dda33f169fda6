package tasks;

import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import app.bible.ui.ChapterSelectListener;
import app.bible.ui.SearchFragment;
import app.bible.ui.SearchKeyListener;

/**
 * Reads a cursor off the UI thread. Mode 2 takes the search results of the SearchKeyListener that
 * owns it: each row goes into the fragment's results as "Abbrev chapter:verse text" and into its
 * verseRefs as "book-chapter", then the result list shows them and the progress dialog goes.
 */
public final class CursorTask extends AsyncTask<Cursor, Void, Void> {
    public final int mode;
    public final Object owner;

    public CursorTask(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Cursor... cursors) {
        switch (this.mode) {
            case 2:
                SearchFragment fragment = ((SearchKeyListener) this.owner).fragment;
                Cursor c = cursors[0];
                while (c.moveToNext()) {
                    fragment.results.add(c.getString(4) + " " + c.getInt(1) + ":" + c.getInt(2) + " " + c.getString(3));
                    fragment.verseRefs.add(c.getInt(0) + "-" + c.getInt(1));
                }
                c.close();
                break;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        switch (this.mode) {
            case 2:
                SearchFragment fragment = ((SearchKeyListener) this.owner).fragment;
                fragment.resultList.setAdapter(new ArrayAdapter<>(fragment.k(), android.R.layout.simple_list_item_1, fragment.results));
                fragment.resultList.setOnItemClickListener(new ChapterSelectListener(this));
                fragment.progressDialog.dismiss();
                break;
        }
    }
}
