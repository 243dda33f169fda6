package app.bible.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.support.LinkHelper;

import com.ixtarel.bibliacatolicagratis.R;

/**
 * Shows the link in the urlToVisit argument in a web view inside the app, then clears the pending
 * notification selector that it was given.
 */
public class BrowserFragment extends Fragment {

    @Override
    public View B(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_browser, container, false);
    }

    @Override
    public void w() {
        super.w();
        WebView webView = Z.findViewById(R.id.browserWebView);
        // Pages that the link leads to open in the same view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("urlToVisit"));
        new LinkHelper(k()).clearPendingNotification(getArguments().getString("clearPendingNotification"));
    }
}
