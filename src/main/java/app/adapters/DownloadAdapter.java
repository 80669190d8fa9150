/*
 * Shows a mixed list of native ads and download items as three kinds of row, sharing the caller's
 * list rather than a copy. getItemViewType chooses the kind from each entry: a NativeAd gives AD,
 * a DownloadItem with viewType 1 gives DOWNLOADED, and any other DownloadItem gives TO_DOWNLOAD.
 * onCreateViewHolder builds the view for that kind. onBindViewHolder checks the entry again and
 * fills the row. removeItem changes the shared list and tells the RecyclerView which position
 * went.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.special.videodownloader.R;
import com.special.videodownloader.customViews.AdmobMediumAds;

import java.util.List;

import app.media.DownloadStore;
import app.media.MediaActionListener;
import app.media.MediaHelper;
import app.media.items.DownloadItem;
import app.ui.handlers.PostView;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Rows of download items and native ads. An item still to download is a PostView that downloads
 * it; a downloaded one can be opened, removed from the history or deleted; an ad shows in
 * AdmobMediumAds.
 */
public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * DOWNLOADED equals the DownloadItem.viewType value that selects it; every other viewType
     * falls to TO_DOWNLOAD.
     */
    public static final int TO_DOWNLOAD = 0, DOWNLOADED = 1, AD = 2;

    /**
     * Every entry must be a NativeAd or a DownloadItem, because the binding code casts anything
     * that is not an ad to DownloadItem.
     */
    public final List<Object> items;
    public final MediaActionListener listener;
    public final DownloadStore downloadStore;

    public DownloadAdapter(List<Object> items, MediaActionListener listener, DownloadStore downloadStore) {
        this.items = items;
        this.listener = listener;
        this.downloadStore = downloadStore;
    }

    /**
     * indexOf matches by equals, and DownloadItem does not override it, so this is a match by
     * identity; only the first occurrence goes, and an absent item changes nothing. For example,
     * removing b from [ad, a, b] removes index 2 and notifies position 2.
     */
    public void removeItem(DownloadItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof NativeAd) {
            return AD;
        }
        return ((DownloadItem) item).viewType == 1 ? DOWNLOADED : TO_DOWNLOAD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == AD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_mob_home_template, parent, false);
        } else if (viewType == DOWNLOADED) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloaded_item, parent, false);
        } else {
            // The PostView is built in code rather than inflated, so it gets explicit RecyclerView
            // layout params that make it fill the row's width.
            view = new PostView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; rows keep
        // no extra fields.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof NativeAd) {
            ((AdmobMediumAds) holder.itemView.findViewById(R.id.adMob_tmp)).setNativeAd((NativeAd) item);
        } else if (holder.itemView instanceof PostView) {
            PostView postView = (PostView) holder.itemView;
            // A row already downloading its item is left to go on.
            if (postView.post != item) {
                postView.startDownload((DownloadItem) item, listener);
            }
        } else {
            DownloadItem download = (DownloadItem) item;
            MediaHelper.loadImage((ImageView) holder.itemView.findViewById(R.id.thumb_view), download.displayUrl);
            ((TextView) holder.itemView.findViewById(R.id.username)).setText(download.userName);
            // The listeners are set again on every bind so that a recycled row acts on the item it
            // now shows, not the one it held before.
            holder.itemView.setOnClickListener(v -> listener.onOpen(download));
            holder.itemView.findViewById(R.id.remove_button).setOnClickListener(v -> listener.onSave(download));
            holder.itemView.findViewById(R.id.delete_button).setOnClickListener(v -> listener.onDelete(download));
        }
    }
}
