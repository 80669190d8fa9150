/*
 * Input form that turns a pasted post link into downloadable items. submitLink derives a JSON
 * request URL from the link, checks connectivity, shows the loader and hands fetchContent to the
 * MediaFetcher executor through a SettableFuture whose callback runs on the MainThreadExecutor.
 * FormViewCallback then dismisses the loader, and handleResponse parses the JSON and passes the
 * items to the DownloadAddListener set by setAddPostContentCallBacks. Requests carry session
 * cookies taken from preferences first, or else from cookie store values read at construction and
 * again by refreshLoginState.
 */
package com.special.videodownloader.customViews;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.special.videodownloader.R;
import com.special.videodownloader.activities.MainActivity;

import app.dialogs.LoaderDialog;
import app.media.DownloadAddListener;
import app.media.DownloadStore;
import app.media.FailureListener;
import app.media.FormCallback;
import app.media.FutureSetter;
import app.media.Marker;
import app.media.MediaFetcher;
import app.media.items.DownloadItem;
import app.ui.handlers.DialogDismissListener;
import app.ui.handlers.FormClickListener;
import app.ui.handlers.LoginClickListener;
import app.ui.handlers.PasteClickListener;
import app.util.AppUtils;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View with an input field for a post link; loads the post content and hands it to the callbacks.
 */
public class FormView extends FrameLayout {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Executor that Futures.addCallback in submitLink uses to deliver the result.
     */
    public final Executor executor = new MediaFetcher.MainThreadExecutor();
    /**
     * Its executor is where the fetch task from submitLink is started.
     */
    public final MediaFetcher contentLoader = new MediaFetcher();
    /**
     * Receives the fetched text; it holds this form so it can dismiss the loader and call
     * handleResponse.
     */
    public final FormCallback successCallback = new FormViewCallback(this);
    public final FailureListener errorCallback = new FailureListener(contentLoader, successCallback) {
        @Override
        public void onFailure(Throwable t) {
            // Dismisses the loader before the toast, so a failed fetch does not leave the loader
            // on screen.
            progressDialog.dialog.dismiss();
            FormView.this.showErrorToast();
        }
    };
    public MainActivity activity;
    public String currentUrl;
    public TextInputLayout inputLayout;
    public DownloadStore prefsHelper;
    public LoaderDialog progressDialog;
    public DownloadAddListener callbacks;
    public String instagramLink;
    /**
     * Cookie store values for the base link, used only when preferences hold no value;
     * refreshLoginState reads them again.
     */
    public String fallbackDsUserId;
    public String fallbackSessionId;
    public FragmentManager fragmentManager;
    public final LoginCallback loginListener = new LoginCallback(this);

    /**
     * Constructor - building view content and view components listeners
     *
     * @param context - activity context
     * @param attrs   - Android attributes
     */
    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching, so the required children can be checked first; the root is
        // added to this frame at the end of the constructor.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.input_form_layout, this, false);

        // Button @layout/input_form_layout
        View viewDownloadButton = root.findViewById(R.id.downloadButton);
        // Each required child missing from the layout fails at once with its resource name, rather
        // than through a later null access.
        if (viewDownloadButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.downloadButton));
        }
        MaterialButton buttonPaste;

        View pasteButton = root.findViewById(R.id.pasteButton);
        if (pasteButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.pasteButton));
        }
        buttonPaste = (MaterialButton) pasteButton;
        View textField = root.findViewById(R.id.textField);
        if (textField == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.textField));
        }
        TextInputLayout textFieldWrapper = (TextInputLayout) textField;
        ConstraintLayout rootWrapper = (ConstraintLayout) root;
        inputLayout = textFieldWrapper;

        // 1. Handle button click to start parsing response
        ((MaterialButton) viewDownloadButton).setOnClickListener(new FormClickListener(this));

        // 2. Handle paste btn click to paste content in input field
        buttonPaste.setOnClickListener(new PasteClickListener(this));
        progressDialog = new LoaderDialog(getContext());
        prefsHelper = new DownloadStore(getContext());
        instagramLink = getContext().getString(R.string.instagram_link);
        // Reads the current cookies once; getDsUserId and getSessionId fall back to these when
        // preferences are empty.
        fallbackDsUserId = AppUtils.getCookieValue(instagramLink, "ds_user_id");
        fallbackSessionId = AppUtils.getCookieValue(instagramLink, "sessionid");
        ConstraintLayout requestContainer = rootWrapper;
        // The context must be a MainActivity; any other context makes this cast throw, and the
        // form cannot be built.
        activity = (MainActivity) getContext();
        fragmentManager = activity.getSupportFragmentManager();
        addView(requestContainer);
    }

    /**
     * Parses the response and passes the item, or each of its attached items, to the callbacks.
     *
     * @param formView     - FormView reference
     * @param htmlResponse - raw JSON in string format
     */
    public static void handleResponse(FormView formView, String htmlResponse) {
        Objects.requireNonNull(formView);
        // A null or empty body, or JSON that cannot be parsed, ends in the error toast; a null
        // parse result ends with nothing added and no toast.
        if (!TextUtils.isEmpty(htmlResponse)) {
            try {
                JSONObject ajaxResponseObj = new JSONObject(htmlResponse);
                DownloadItem contentItem = MediaFetcher.parseDetails(ajaxResponseObj);

                // Check for non-null and then call callback
                if (contentItem != null) {
                    // When the post has children, only the children are added, each tagged with
                    // the submitted link; e.g. three children give three onAdd calls, and the
                    // parent item itself is not added.
                    if (!contentItem.children.isEmpty()) {
                        for (int i = 0; i < contentItem.children.size(); i++) {
                            DownloadItem attachedItem = contentItem.children.get(i);
                            attachedItem.postLink = formView.currentUrl;
                            formView.callbacks.onAdd(attachedItem);
                        }
                    } else {
                        contentItem.postLink = formView.currentUrl;
                        formView.callbacks.onAdd(contentItem);
                    }
                }
            } catch (JSONException e) {
                formView.showErrorToast();
            }
        } else {
            formView.showErrorToast();
        }
    }

    /**
     * Shows the login bottom sheet.
     * Layout R.layout.bottom_dialog_login.
     *
     * @param formView - FormView reference
     */
    public static void showLoginDialog(FormView formView) {
        Objects.requireNonNull(formView);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(formView.activity);
        View sheetView = formView.activity.getLayoutInflater().inflate(R.layout.bottom_dialog_login, null, false);
        View viewButtonCancel = sheetView.findViewById(R.id.buttonCancel);
        if (viewButtonCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + sheetView.getResources().getResourceName(R.id.buttonCancel));
        }
        MaterialButton buttonCancel = (MaterialButton) viewButtonCancel;
        View positiveButton = sheetView.findViewById(R.id.buttonOk);
        if (positiveButton == null) {
            throw new NullPointerException("Missing required view with ID: " + sheetView.getResources().getResourceName(R.id.buttonOk));
        }
        MaterialButton buttonOk = (MaterialButton) positiveButton;
        ConstraintLayout bottomSheetWrapper = (ConstraintLayout) sheetView;
        buttonCancel.setOnClickListener(new DialogDismissListener(bottomSheetDialog));
        buttonOk.setOnClickListener(new LoginClickListener(formView, bottomSheetDialog));
        bottomSheetDialog.setContentView(bottomSheetWrapper);
        // Not cancelable, so back presses and outside touches leave it open; the two buttons, each
        // handed this sheet, are the way out.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();
    }

    /**
     * Getter for "ds_user_id" SharedPreference value.
     *
     * @return - String.empty OR actual value
     */
    private String getDsUserId() {
        String key = "ds_user_id";
        String defaultValue = "";
        String value = prefsHelper.prefs.getString(key, defaultValue);
        // The preference value wins; the cookie store value is used only when the preference is
        // empty and the cookie is not, and otherwise an empty string is returned.
        if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(fallbackDsUserId)) {
            value = fallbackDsUserId;
        }
        return value;
    }

    /**
     * Getter for "sessionid" SharedPreference value.
     *
     * @return - String.empty OR actual value
     */
    private String getSessionId() {
        String key = "sessionid";
        String defaultValue = "";
        String value = prefsHelper.prefs.getString(key, defaultValue);
        // Same rule as getDsUserId, applied to sessionid.
        if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(fallbackSessionId)) {
            value = fallbackSessionId;
        }
        return value;
    }

    /**
     * Launch submitting process on input field link.
     */
    public final void submitLink() {
        // Sanity check
        if (inputLayout != null && inputLayout.getEditText() != null) {
            // Kept in currentUrl so handleResponse can tag every parsed item with the link the
            // user submitted.
            currentUrl = inputLayout.getEditText().getText().toString();
            if (!TextUtils.isEmpty(currentUrl)) {
                Uri link = Uri.parse(currentUrl);
                String url;

                // Path length picks the base: a link with path p/ABC has two segments, so the
                // request becomes instagram_link_p + ABC + /?__a=1, while a one-segment path such
                // as name gives instagram_link + name + /?__a=1.
                if (link.getPathSegments().size() > 1) {
                    url = getContext().getString(R.string.instagram_link_p) + link.getLastPathSegment() + "/?__a=1";
                } else {
                    url = getContext().getString(R.string.instagram_link) + link.getLastPathSegment() + "/?__a=1";
                }

                // Pre-check internet connection
                // 1. Get the ConnectivityManager
                ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // No active network, or one that is not connected, shows a toast and starts no
                // request; the loader is never shown.
                boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                if (isConnected) {
                    // 2. Launch content processing
                    if (progressDialog != null) {
                        progressDialog.dialog.show();
                    }
                    MediaFetcher loader = contentLoader;
                    // The lambda defers the network call so it runs on the loader's executor, not
                    // on the calling thread.
                    Callable<String> task = () -> fetchContent(url);
                    Executor callbackExecutor = executor;
                    FormCallback callback = successCallback;
                    Objects.requireNonNull(loader);
                    SettableFuture<String> future = SettableFuture.create();
                    // Pairs the loader with successCallback and is the object the future reports
                    // its outcome to.
                    FailureListener adapter = new FailureListener(loader, callback);
                    // The result is delivered on callbackExecutor, the request runs on the loader's executor
                    Futures.addCallback(future, adapter, callbackExecutor);
                    loader.executor.execute(new FutureSetter(future, task));
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

            } else {
                // Empty input dismisses the loader and shows a toast without sending any request.
                progressDialog.dialog.dismiss();
                Toast.makeText(getContext(), "Input field is empty.! Please enter link.!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetch the response body from the target URL,
     * using the stored DS_USER_ID and SessionID cookies when present
     *
     * @return response body - raw String
     */
    public String fetchContent(String url) throws IOException {
        // Both session values are read on every call, so a session stored in preferences applies
        // to the next request.
        String dsUserId = getDsUserId();
        String sessionID = getSessionId();
        Log.e("HttpRes",url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setRequestMethod("GET");

        httpURLConnection.setRequestProperty("accept-encoding", "gzip");
        httpURLConnection.setRequestProperty("x-ig-capabilities", "3w==");
        httpURLConnection.setRequestProperty("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8,te;q=0.7");
        httpURLConnection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9");
        httpURLConnection.setRequestProperty("Referer", "https://www.instagram.com/");
        httpURLConnection.setRequestProperty("authority", "i.instagram.com/");

        // Validate that received data not empty
        if (!TextUtils.isEmpty(dsUserId) && !TextUtils.isEmpty(sessionID)) {
            // IG SessionID and DUID is a cookies
            httpURLConnection.setRequestProperty("Cookie", "ds_user_id=" + dsUserId + "; sessionid=" + sessionID + ";");
        }

        // For error status codes getInputStream throws an IOException, which propagates out of
        // fetchContent without a body.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
        // Only gzip is asked for, and the body is decompressed when the server reports it.
        if ("gzip".equals(httpURLConnection.getContentEncoding())) {
            bufferedReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(httpURLConnection.getInputStream())));
        }
        String line;
        StringBuilder response = new StringBuilder();
        try {
            // Lines are joined without separators, which keeps JSON intact because newlines there
            // are only whitespace between tokens.
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }
        } finally {
            // Closing in finally releases the stream even when reading throws.
            bufferedReader.close();
        }
        return response.toString();
    }

    /**
     * Notify user that clipBoard is empty.
     */
    public final void showClipboardEmptyToast() {
        Toast.makeText(getContext(), getResources().getString(R.string.clipBoard_is_empty), Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the text of the input field.
     */
    public final void setInputText(String inputText) {
        if (inputLayout != null && inputLayout.getEditText() != null) {
            // Clearing first makes the new text replace the old content instead of joining it.
            inputLayout.getEditText().getText().clear();
            inputLayout.getEditText().setText(inputText, TextView.BufferType.NORMAL);
        }
    }


    /**
     * Just show quick-toast informing user about something went wrong.
     */
    public final void showErrorToast() {
        Toast.makeText(getContext(), getResources().getString(R.string.something_went), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the callbacks that receive the loaded content.
     *
     * @param callbacks - implementation of DownloadAddListener
     */
    public void setAddPostContentCallBacks(DownloadAddListener callbacks) {
        // The callbacks must be set before a response is handled, because handleResponse calls
        // them.
        this.callbacks = callbacks;
    }

    /**
     * Reads the session values again from the cookie store after a login.
     */
    public final void refreshLoginState() {
        // Call after a login so the cookie fallback reflects the new session; preference values,
        // when present, still take precedence.
        fallbackDsUserId = AppUtils.getCookieValue(instagramLink, "ds_user_id");
        fallbackSessionId = AppUtils.getCookieValue(instagramLink, "sessionid");
    }

    /**
     * Receives the fetched text: closes the loader and hands the text to handleResponse.
     */
    public static class FormViewCallback implements FormCallback {
        public final FormView form;

        public FormViewCallback(FormView form) {
            this.form = form;
        }

        @Override
        public void onResponse(String htmlResponse) {
            // The loader is closed before parsing, so it is gone even when parsing ends in the
            // error toast or adds no items.
            form.progressDialog.dialog.dismiss();
            FormView.handleResponse(form, htmlResponse);
        }
    }

    /**
     * Handed to the login page, which stores the session in this form.
     */
    public static class LoginCallback implements Marker {
        public final FormView formView;

        public LoginCallback(FormView formView) {
            this.formView = formView;
        }
    }
}
