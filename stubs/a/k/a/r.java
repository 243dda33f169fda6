/*
 * Stand-in for the AndroidX ListFragment of the program's version, under the shrunk names that the
 * program uses: the list is the view with the platform's list id in the fragment's layout.
 */
package a.k.a;

import android.widget.ListAdapter;
import android.widget.ListView;

public class r extends d_2 {

    /** The list. */
    public ListView d0() {
        return (ListView) z().findViewById(android.R.id.list);
    }

    /** Sets the list's adapter. */
    public void a(ListAdapter adapter) {
        d0().setAdapter(adapter);
    }
}
