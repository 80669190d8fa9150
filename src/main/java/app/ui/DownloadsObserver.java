/*
 * Changes the downloads adapter's item list when the observed native ad changes. A non-null ad
 * goes in at position 1, after the first entry, but only when the list already holds at least one
 * item. A null value removes every NativeAd entry and then refreshes the whole adapter. Lists
 * without fast indexing are cleared with an iterator; indexed lists are compacted in place.
 */
package app.ui;

import app.adapters.DownloadAdapter;

import androidx.lifecycle.Observer;

import com.special.videodownloader.fragments.DownloadsFragment;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

/**
 * Keeps ad entries in the downloads list in step with each value delivered to onChanged().
 */
public final class DownloadsObserver implements Observer<NativeAd> {
    public final DownloadsFragment fragment;

    public DownloadsObserver(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(NativeAd nativeAd) {
        if (nativeAd != null) {
            // On an empty list the ad is dropped, because position 1 would be out of bounds.
            if (fragment.adapter.getItemCount() > 0) {
                DownloadAdapter adapter = fragment.adapter;
                // Each non-null value adds one more ad here; any ad already in the list stays.
                adapter.items.add(1, nativeAd);
                adapter.notifyItemRangeInserted(1, 1);
            }
        } else {
            // No ad available: remove every ad entry from the list
            DownloadAdapter adapter = fragment.adapter;
            List<Object> items = adapter.items;
            if (!(items instanceof RandomAccess)) {
                Iterator<Object> iterator = items.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (item instanceof NativeAd) {
                        iterator.remove();
                    }
                }
            } else {
                // Compact the kept entries to the front, then cut off the tail
                int lastIndex = items.size() - 1;
                int index = 0;
                // Example: for [a, Ad, b], a stays at 0 and b is copied to 1, so kept, and then
                // index, ends at 2. On an empty list index stays 0 and nothing is removed.
                if (lastIndex >= 0) {
                    int kept = 0;
                    while (true) {
                        Object item = items.get(index);
                        if (!(item instanceof NativeAd)) {
                            if (kept != index) {
                                items.set(kept, item);
                            }
                            kept++;
                        }
                        if (index == lastIndex) {
                            index = kept;
                            break;
                        }
                        index++;
                    }
                }
                // Everything from index to the end is left over, either stale copies or ads; for
                // [a, Ad, b] that is just position 2, which leaves [a, b].
                if (index < items.size()) {
                    int last = items.size() - 1;
                    if (last >= index) {
                        while (true) {
                            // Removing from the end means no entries are shifted on each removal.
                            items.remove(last);
                            if (last == index) {
                                break;
                            }
                            last--;
                        }
                    }
                }
            }
            // The whole list is refreshed because the removed ads may sit at several scattered
            // positions.
            adapter.notifyDataSetChanged();
        }
    }
}
