/*
 * Shows the saved downloads from a DownloadStore in a RecyclerView, or an empty-state layout when
 * there are none. onCreateView creates the store and finds the views by ID, throwing a
 * NullPointerException that names a missing one. onViewCreated reads the store once, records its
 * size and creates the adapter only when the store is non-empty. onStart later shrinks or empties
 * the list when the store has lost entries. Item actions reach the fragment through a
 * DownloadActions instance, whose removals go through removeDownload to change both the store and
 * the adapter.
 */
package com.special.videodownloader.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.special.videodownloader.R;
import com.special.videodownloader.activities.MainActivity;
import app.adapters.DownloadAdapter;
import app.ads.AdLoaderHolder;
import app.bindings.ListBinding;
import app.media.items.DownloadItem;
import app.ui.DeleteDownloadListener;
import app.ui.DownloadsObserver;
import app.media.DownloadStore;
import app.media.MediaActionListener;
import app.media.MediaHelper;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class DownloadsFragment extends Fragment {

    /**
     * Created anew in every onCreateView, so it is null before the first view exists;
     * removeDownload and onStart check for that.
     */
    public DownloadStore existingDownloads;
    /**
     * Taken from the activity's ViewModelProvider, so every fragment of the same activity that
     * asks for AdLoaderHolder gets the same instance and its nativeAd data.
     */
    public AdLoaderHolder adLoaderHolder;
    /**
     * Stays null when the store was empty at view creation, which turns onStart and the adapter
     * branch of removeDownload into no-ops.
     */
    public DownloadAdapter adapter;

    public ConstraintLayout emptyView;
    public RecyclerView downloadsList;
    public ListBinding binding;
    /**
     * Store size seen in onViewCreated, which onStart compares against; a refresh in onStart does
     * not update it.
     */
    public int itemCount;

    public final MediaActionListener callback = new DownloadActions();

    public class DownloadActions implements MediaActionListener {
        /**
         * Exposes the enclosing fragment to code that holds only this action object, such as the
         * listener built in onDelete.
         */
        public final DownloadsFragment fragment = DownloadsFragment.this;

        /**
         * Removes the item from the store and, when an adapter exists, from the list with a toast;
         * nothing is saved here.
         */
        @Override
        public void onSave(DownloadItem objects) {
            removeDownload(DownloadsFragment.this, "Removed...!", objects);
        }

        @Override
        public void onShare(DownloadItem objects) {
        }

        @Override
        public void onDelete(DownloadItem objects) {
            // Deletion waits for confirmation: Cancel has no listener and only dismisses, while
            // Delete hands this action object and the item to DeleteDownloadListener.
            new MaterialAlertDialogBuilder(requireContext())
                    .setMessage("Are you sure do you want delete this is file permanently ?")
                    .setNegativeButton("Cancel", null)
                    .setPositiveButton("Delete", new DeleteDownloadListener(this, objects))
                    .create().show();
        }

        @Override
        public void onOpen(DownloadItem objects) {
            MediaHelper.openMedia(requireActivity(), objects);
        }
    }


    // Empty constructor required for fragment subclasses
    public DownloadsFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A shared link arrives as EXTRA_TEXT on the activity's intent, and while it is still
        // there this screen steps back through the activity's back handling. FormFragment.onResume
        // removes the extra once it submits the link, which stops this from repeating.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && activity.getIntent().hasExtra(Intent.EXTRA_TEXT)) {
            activity.onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container,
                             @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        Context context = getContext();
        existingDownloads = new DownloadStore(context);
        adLoaderHolder = new ViewModelProvider(requireActivity()).get(AdLoaderHolder.class);
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);

        // i holds the last ID looked up, so the exception after a failed lookup names the view
        // that was missing; for example, a missing img_for_img leaves i at R.id.img_for_img.
        int i = R.id.downloadedViews;
        RecyclerView downloadedViews = view.findViewById(i);
        if (downloadedViews != null) {
            binding = new ListBinding((FrameLayout) view, downloadedViews);

            FrameLayout frameLayout = (FrameLayout) view;
            downloadsList = downloadedViews;

            i = R.id.empty_view;
            ConstraintLayout emptyLayout = frameLayout.findViewById(i);
            if (emptyLayout != null) {
                i = R.id.img_for_img;
                // The image and text views are only checked for presence, not kept; emptyView is
                // set and the root returned only when all four views exist.
                if (frameLayout.findViewById(i) != null) {
                    i = R.id.txt_for_empty;
                    if (frameLayout.findViewById(i) != null) {
                        emptyView = emptyLayout;
                        return binding.frameLayout;
                    }
                }
            }

            String resourceName = frameLayout.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped when onViewCreated found no downloads, because then no adapter was made.
        if (existingDownloads != null && adapter != null) {
            ArrayList<DownloadItem> downloadItems = existingDownloads.getExistingDownloads();

            // Refreshes only when the store now holds fewer items than at view creation: with 5
            // recorded and 3 stored, the adapter's items are replaced by the 3; with 0 stored, the
            // empty view is shown and the list hidden; with 5 or more stored, nothing changes.
            if (itemCount > downloadItems.size()){
                if (!downloadItems.isEmpty()) {
                    ArrayList<DownloadItem> newItems = new ArrayList<>(downloadItems);
                    adapter.items.clear();
                    adapter.items.addAll(newItems);
                    adapter.notifyDataSetChanged();
                } else {
                    MediaHelper.setVisibilityAnimated(emptyView, View.VISIBLE);
                    MediaHelper.setVisibilityAnimated(downloadsList, View.GONE);
                }
            }

        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // downloadsList is set only when onCreateView found the RecyclerView; the store is read
        // here once and its size kept as itemCount for onStart.
        if (downloadsList != null) {
            ArrayList<DownloadItem> downloadItems = existingDownloads.getExistingDownloads();
            itemCount = downloadItems.size();
            // With no downloads the list gets no adapter, divider or ad observer.
            if (downloadItems.isEmpty()) {
                MediaHelper.setVisibilityAnimated(emptyView, View.VISIBLE);
            } else {
                MediaHelper.setVisibilityAnimated(emptyView, View.GONE);
                downloadsList.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
                // The adapter gets a copy of the store's list together with the store itself and
                // the action callback.
                adapter = new DownloadAdapter(new ArrayList<>(downloadItems), callback, existingDownloads);
                downloadsList.setNestedScrollingEnabled(false);
                downloadsList.setAdapter(adapter);
                if (adLoaderHolder != null) {
                    // Observed with the view's lifecycle owner, so the observer stops with this
                    // view rather than with the fragment.
                    adLoaderHolder.nativeAd.observe(getViewLifecycleOwner(), new DownloadsObserver(this));
                }
            }
        }
    }

    /**
     * The store entry is removed even when no adapter exists; the list update and the toast of the
     * message happen only with an adapter.
     */
    public static void removeDownload(DownloadsFragment fragment, String message, DownloadItem post) {
        // Does nothing at all while the store is null, before the first onCreateView.
        if (fragment.existingDownloads != null) {
            fragment.existingDownloads.removeDownload(post);
            if (fragment.adapter != null) {
                fragment.adapter.removeItem(post);
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        }

    }

}
