/*
 * Shows the login WebView's load progress on the dialog's progress bar and hides the bar once a
 * load reaches 100. It needs the fragment's progressBar to be set.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class LoginWebChromeClient extends WebChromeClient {
    public final InstaLoginFragment fragment;

    public LoginWebChromeClient(InstaLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Log.e("InstaGramLoginFragment", "onProgressChanged: " + newProgress);

        // Needs fragment.progressBar set, which onCreateView does before attaching this client.
        fragment.progressBar.setProgress(newProgress);

        // Only full progress changes visibility, and nothing here makes the bar visible again for
        // later loads.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

}
