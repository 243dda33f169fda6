package app.bible.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.bibliacatolicagratis.BibleDatabaseHelper;
import com.ixtarel.bibliacatolicagratis.R;

import java.util.ArrayList;

import androidx.appcompat.app.d_2;

/**
 * Fragment to search keywords.
 */
public class SearchFragment extends Fragment {

    /**
     * ListView that displays the search results
     */
    public ListView resultList;

    /**
     * EditText to submit the search query
     */
    public EditText searchInput;

    /**
     * Database used to access the Bible
     */
    public BibleDatabaseHelper database;

    /**
     * ArrayList that holds the search results
     */
    public ArrayList results;

    /**
     * ArrayList that holds the "book-chapter" references of the results.
     */
    public ArrayList verseRefs;

    /**
     * Shared prefs.
     */
    public SharedPreferences prefs;

    /**
     * Shared prefs editor
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Analytics object
     */
    public FirebaseAnalytics analytics;

    /**
     * Progress dialog.
     */
    public ProgressDialog progressDialog;

    @Override
    public void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);
        // Setup runs only when k() returns non-null. Mode 1 assigns analytics, prefs and
        // database before this method returns, so the screen shows with all three in place.
        if (k() != null) {
            new FragmentSetupTask(this, 1).run();
        }
    }

    @Override
    public View B(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void w() {
        super.w();
        d_2 activity = k();
        // When k() is null nothing is wired up, so searchInput gets no key listener and searching
        // does nothing.
        if (activity != null) {
            // Change the Activity title
            activity.setTitle(R.string.select_search_title);

            // Set the search instructions
            ((TextView) Z.findViewById(R.id.textView)).setText(R.string.select_search_instructions);

            // Get a reference to the Results ListView
            this.resultList = Z.findViewById(R.id.listView);

            // Get a reference to the Search Input
            this.searchInput = Z.findViewById(R.id.editText);

            // Pressing enter queries database.db, which the mode-1 setup in z() has opened.
            this.searchInput.setOnKeyListener(new SearchKeyListener(this, activity));

        }
    }

    @Override
    public void H() {
        super.H();
        if (k() != null) {
            // Mode 0 logs the screen view through the analytics set by the mode-1 run in z(),
            // which has finished before this thread starts.
            new Thread(new FragmentSetupTask(this, 0)).start();
        }
    }
}
