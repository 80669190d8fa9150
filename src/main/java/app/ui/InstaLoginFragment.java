/*
 * Full-screen dialog that loads the Instagram login page in a WebView with JavaScript on, shows
 * load progress, and watches navigations for the home address. When the home address is reached,
 * it dismisses itself and copies the ds_user_id and sessionid cookies into the form view store's
 * shared preferences and into that view's fallback fields. It then asks the form view to refresh
 * its login state. The dialog shows itself from its constructor. onCreateView sets progressBar,
 * which the chrome client uses for every progress update.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.bindings.WebBinding;
import app.media.DownloadStore;
import app.media.Marker;
import app.util.AppUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.special.videodownloader.R;
import com.special.videodownloader.customViews.FormView;
import com.special.videodownloader.customViews.FormView.LoginCallback;

import java.util.HashMap;

/**
 * Full-screen login page; on reaching a home address it stores the account's session values.
 */
public class InstaLoginFragment extends DialogFragment {

    /**
     * Holds the inflated views; it is set in onCreateView and cleared in onDestroyView.
     */
    public WebBinding binding;
    public ProgressBar progressBar;

    /**
     * Cast to FormView.LoginCallback when login finishes, so any other Marker type throws at that
     * point.
     */
    public final Marker loginCallback;

    public InstaLoginFragment(FragmentManager fragmentManager, Marker loginCallback) {
        // Constructing the fragment also shows it, with this tag, through the given manager.
        show(fragmentManager, "InstaGramLoginFragment");
        this.loginCallback = loginCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_FullScreenDialog);
    }

    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The home address with and without a trailing slash, matched as whole addresses.
            Uri colonSlash = Uri.parse("https://instagram.com/");
            // Both forms are compared as strings, with case ignored.
            Uri nakedDomain = Uri.parse("https://instagram.com");
            Uri destination = Uri.parse(url);

            if (url != null) {
                // Any of four home addresses counts as a finished login; other pages keep loading
                // normally.
                if (destination.toString().equalsIgnoreCase(getString(R.string.instagram_link)) || destination.toString().equalsIgnoreCase(getString(R.string.instagram_link_no_slash)) || destination.toString().equalsIgnoreCase(colonSlash.toString()) || destination.toString().equalsIgnoreCase(nakedDomain.toString())) {
                    // The dialog is dismissed before the cookies are read; the cookies come from
                    // the shared cookie store, not from this view.
                    dismiss();
                    LoginCallback callback = (LoginCallback) loginCallback;
                    FormView formView = callback.formView;
                    DownloadStore store = formView.prefsHelper;
                    // With no store, nothing is saved, but the login state is still refreshed
                    // below.
                    if (store != null) {
                        // Save the session cookies of the logged-in account
                        Context context = formView.getContext();
                        // A temporary map that holds the two cookie values until they are written
                        // to preferences.
                        HashMap map = new HashMap<>();
                        String link = context.getString(R.string.instagram_link);
                        map.put("ds_user_id", AppUtils.getCookieValue(link, "ds_user_id"));
                        map.put("sessionid", AppUtils.getCookieValue(link, "sessionid"));
                        // apply() writes the preferences in the background; it does not wait for
                        // the write to finish.
                        SharedPreferences.Editor editor = store.prefs.edit();
                        editor.putString("sessionid", (String) map.get("sessionid"));
                        editor.putString("ds_user_id", (String) map.get("ds_user_id"));
                        editor.apply();
                        FormView userView = callback.formView;
                        // These are read against the view's own instagramLink, not the link used
                        // above.
                        userView.fallbackDsUserId = AppUtils.getCookieValue(userView.instagramLink, "ds_user_id");
                        FormView sessionView = callback.formView;
                        sessionView.fallbackSessionId = AppUtils.getCookieValue(sessionView.instagramLink, "sessionid");
                    }
                    // Runs for every home-address match, whether or not a store was present.
                    callback.formView.refreshLoginState();
                    // Logs the matched address at error level under the dialog's tag.
                    Log.e("InstaGramLoginFragment", url);
                }

            } else {
                Toast.makeText(getContext(), "Something went wrong login again.!", Toast.LENGTH_SHORT).show();
                dismiss();
            }
            // Returning false lets the WebView load every address itself, including the home
            // address that closed the dialog.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insta_login, container, false);
        // id always names the view being looked up, so the exception below reports the first one
        // missing; for example, a missing progress bar reports progress_circular.
        int id = R.id.appBar_layout;
        AppBarLayout appBarLayout = view.findViewById(R.id.appBar_layout);
        if (appBarLayout != null) {
            id = R.id.login_view;
            WebView loginView = view.findViewById(R.id.login_view);
            if (loginView != null) {
                id = R.id.progress_circular;
                ProgressBar bar = view.findViewById(R.id.progress_circular);
                if (bar != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
                    if (toolbar != null) {
                        binding = new WebBinding((RelativeLayout) view, appBarLayout, loginView, bar, toolbar);
                        // The toolbar's navigation button closes the dialog.
                        toolbar.setNavigationOnClickListener(new DismissClickListener(this));

                        WebView webView = binding.webView;
                        progressBar = binding.progressBar;

                        // The bar runs from 0 to 100, the same range WebChromeClient uses to
                        // report progress.
                        progressBar.setMax(100);
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);

                        // The login page needs JavaScript turned on to work.
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl("https://www.instagram.com/accounts/login");
                        // Set after progressBar is assigned, because this client writes to the bar
                        // on every progress update.
                        webView.setWebChromeClient(new LoginWebChromeClient(this));
                        webView.setWebViewClient(webViewClient);

                        return binding.relativeLayout;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null;
    }

}
