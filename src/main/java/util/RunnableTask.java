package util;

import android.app.ProgressDialog;

import app.bible.ui.SearchKeyListener;

import com.ixtarel.bibliacatolicagratis.R;

/**
 * A job for the UI thread. Action 20 shows the search's progress dialog for the SearchKeyListener
 * that owns it.
 */
public final class RunnableTask implements Runnable {
    public final int action;
    public final Object owner;

    public RunnableTask(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 20:
                SearchKeyListener listener = (SearchKeyListener) this.owner;
                listener.fragment.progressDialog = ProgressDialog.show(listener.activity,
                        listener.activity.getString(R.string.select_search_title), listener.activity.getString(R.string.searching));
                break;
        }
    }
}
