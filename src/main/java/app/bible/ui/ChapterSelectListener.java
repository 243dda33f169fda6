/*
 * Handles a tap on a search result. It reads that result's "book-chapter" reference from the
 * search fragment, saves the book and chapter to shared preferences, and then opens a new chapter
 * fragment. Any failure along the way is shown as a short toast.
 */
package app.bible.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.BackStackRecord;

import com.ixtarel.bibliacatolicagratis.ChapterActivity;

import tasks.CursorTask;

public final class ChapterSelectListener implements AdapterView.OnItemClickListener {
    public final CursorTask holder;

    public ChapterSelectListener(CursorTask holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The fragment is reached through the task's owner, which must be a SearchKeyListener.
        // This cast sits outside the try, so a different owner is not caught below.
        final SearchFragment fragment = ((SearchKeyListener) this.holder.owner).fragment;
        try {
            // Get the book and chapter from the "book-chapter" reference
            String[] values = ((String) fragment.verseRefs.get(position)).split("-");

            fragment.prefsEditor = fragment.prefs.edit();
            // The stored book is one less than the reference; "3-5" saves book 2 and chapter 5.
            fragment.prefsEditor.putInt("book", Integer.parseInt(values[0]) - 1);
            fragment.prefsEditor.putInt("chapter", Integer.parseInt(values[1]));
            fragment.prefsEditor.commit();

            // Open the chapter fragment
            ChapterActivity chapterFragment = new ChapterActivity();
            FragmentManager fragmentManager = fragment.k().getSupportFragmentManager();
            BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.h(chapterFragment);
            fragmentTransaction.c();
            fragmentTransaction.e(false);

        } catch (Exception e) {
            String err = e.toString();
            Toast.makeText(fragment.k().getBaseContext(), "Error: " + err, Toast.LENGTH_SHORT).show();
        }
    }
}
