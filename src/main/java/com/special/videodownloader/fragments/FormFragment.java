/*
 * Takes a link in a FormView, lists recent items in a RecyclerView and lets the user open them,
 * write them to a DownloadStore or remove them. Items from the form arrive through addCallback,
 * which skips any whose path is already in the shared MediaCache and otherwise inserts it at the
 * top of both the cache and the adapter. onCreateView must run first: it finds the three required
 * child views, creates the store, cache and adapter and hooks up the form and the ad observer.
 * onResume then submits a link shared to the activity as EXTRA_TEXT and removes it so it is
 * handled once.
 */
package com.special.videodownloader.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.special.videodownloader.R;
import com.special.videodownloader.activities.MainActivity;
import com.special.videodownloader.customViews.FormView;
import app.adapters.DownloadAdapter;
import app.ads.AdLoaderHolder;
import app.bindings.FormBinding;
import app.media.items.DownloadItem;
import app.ui.AdObserver;
import app.media.DownloadAddListener;
import app.media.DownloadStore;
import app.media.MediaActionListener;
import app.media.MediaCache;
import app.media.MediaHelper;

import java.util.ArrayList;

public class FormFragment extends Fragment {
    public FormBinding binding;
    public FormView formView;
    /**
     * The process-wide MediaCache.instance, so recent items outlive this fragment's view while the
     * adapter only starts from a copy of them.
     */
    public MediaCache mediaCache;
    public DownloadStore existingDownloads;
    public DownloadAdapter recentPostsAdapter;
    public FrameLayout adContainer;
    public RecyclerView recentPostView;

    public final DownloadAddListener addCallback = new DownloadAddListener() {
        @Override
        public void onAdd(DownloadItem item) {
            if (mediaCache != null && mediaCache.items != null) {
                ArrayList downloadedPostItems = mediaCache.items;
                ArrayList repeatedItem = new ArrayList();
                for (int i = 0; i < downloadedPostItems.size(); i++) {
                    Uri uri1 = Uri.parse(item.downloadPath);
                    Uri uri2 = Uri.parse(((DownloadItem) downloadedPostItems.get(i)).downloadPath);
                    if (uri1.getPath().equalsIgnoreCase(uri2.getPath())) {
                        repeatedItem.add(downloadedPostItems.get(i));
                    }
                }

                if (repeatedItem.isEmpty()) {
                    if (recentPostsAdapter != null) {
                        // The cache and the adapter hold separate lists and both are updated: each
                        // inserts at the top. Nothing is added while no adapter exists.
                        mediaCache.items.add(0, item);
                        recentPostsAdapter.items.add(0, item);
                        // One row inserted at position 0, matching the add(0, ...) calls above.
                        recentPostsAdapter.notifyItemRangeInserted(0, 1);
                    }
                } else {
                    // A repeat changes nothing but this log line.
                    Log.e("FormFragment", "not Added");
                }
            }
        }
    };

    public final MediaActionListener callback = new MediaActionListener() {
        @Override
        public void onSave(DownloadItem objects) {

            if (existingDownloads != null) {
                existingDownloads.removeDownload(objects);
                if (recentPostsAdapter != null) {
                    recentPostsAdapter.removeItem(objects);
                    Toast.makeText(getContext(), "Removed...!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onShare(DownloadItem objects) {
            // Acts only on an item found in the adapter's list; anything else is ignored.
            if (recentPostsAdapter != null && recentPostsAdapter.getItemCount() > 0) {
                DownloadAdapter adapter = recentPostsAdapter;
                if (adapter.items.contains(objects)) {
                    int index = adapter.items.indexOf(objects);
                    DownloadItem item = (DownloadItem) adapter.items.get(index);
                    // The adapter's own entry is updated with view type 1 and the local path and
                    // file name of the passed item, and that entry is what gets stored.
                    item.viewType = 1;
                    item.localPath = objects.localPath;
                    item.fileName = objects.fileName;
                    DownloadStore store = adapter.downloadStore;
                    // An empty "downloaded" preference means nothing is stored yet, so a list with
                    // just this item is written.
                    String saved = store.prefs.getString("downloaded", "");
                    ArrayList<DownloadItem> list = new ArrayList<>();
                    list.add(item);
                    if (TextUtils.isEmpty(saved)) {
                        store.saveDownloads(store.serialize(list));
                    } else if (!store.isDuplicate(item)) {
                        // The new item goes first and the stored entries follow, so the most
                        // recent item leads the saved list.
                        list.addAll(store.loadDownloads());
                        store.saveDownloads(store.serialize(list));
                    } else {
                        // Replace the stored entry with the updated item
                        store.removeDownload(item);
                        // If the item still counts as a duplicate after one removal, nothing is
                        // written back.
                        if (!store.isDuplicate(item)) {
                            list.addAll(store.loadDownloads());
                            store.saveDownloads(store.serialize(list));
                        }
                    }
                    // Rebinds only the row that changed.
                    adapter.notifyItemRangeChanged(index, 1, null);
                }
            }
        }

        @Override
        public void onDelete(DownloadItem objects) {

        }

        @Override
        public void onOpen(DownloadItem objects) {
            MediaHelper.openMedia(requireActivity(), objects);
        }
    };

    public FormFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is null when detached; the cast passes null through and the check below
        // skips the work.
        Activity activity = (MainActivity) getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            // formView is null before onCreateView, so a link arriving then stays in the intent
            // until a later resume.
            if (intent.hasExtra(Intent.EXTRA_TEXT) && formView != null) {
                String url = intent.getStringExtra(intent.EXTRA_TEXT);
                // The extra is removed before submitting, so later resumes of this fragment or of
                // DownloadsFragment no longer see it.
                activity.getIntent().removeExtra(Intent.EXTRA_TEXT);
                Log.e("FormView", url);
                formView.setInputText(url);
                formView.submitLink();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        existingDownloads = new DownloadStore(context);
        AdLoaderHolder adLoaderHolder = new ViewModelProvider(requireActivity()).get(AdLoaderHolder.class);

        View view = inflater.inflate(R.layout.fragment_form, container, false);

        // As in the other fragments, i tracks the last ID looked up so the thrown exception names
        // the missing view.
        int i = R.id.adView;
        FrameLayout adView = view.findViewById(i);
        if (adView != null) {
            i = R.id.downloadViews;
            RecyclerView postRecyclerVIew = view.findViewById(i);

            if (postRecyclerVIew != null) {
                i = R.id.form_view;
                FormView editText = view.findViewById(i);

                if (editText != null) {
                    binding = new FormBinding((FrameLayout) view, adView, postRecyclerVIew, editText);

                    formView = editText;
                    adContainer = adView;
                    recentPostView = postRecyclerVIew;
                    editText.setAddPostContentCallBacks(addCallback);
                    // Created on first use and then reused by every later view of this fragment.
                    if (MediaCache.instance == null) {
                        MediaCache.instance = new MediaCache();
                    }
                    mediaCache = MediaCache.instance;
                    // Observed with the view's lifecycle owner so AdObserver stops when this view
                    // is destroyed.
                    adLoaderHolder.nativeAd.observe(getViewLifecycleOwner(), new AdObserver(this));

                    if (recentPostView != null) {
                        // The adapter starts from a copy of the cache, which is why onAdd inserts
                        // into both lists.
                        recentPostsAdapter = new DownloadAdapter(new ArrayList<>(mediaCache.items), callback, existingDownloads);
                        recentPostView.setNestedScrollingEnabled(false);
                        recentPostView.setAdapter(recentPostsAdapter);
                    }

                    return binding.frameLayout;
                }
            }
        }

        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
