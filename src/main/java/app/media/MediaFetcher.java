/*
 * Turns a post or profile JSON response into a DownloadItem tree, and offers two executors: one
 * background thread and one that posts to the main looper. parseDetails is static and keeps no
 * state. It reads either a "graphql.shortcode_media" post or a "graphql.user" profile, and it
 * returns null when a required key is absent or has the wrong type.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import app.media.items.DownloadItem;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaFetcher {

    public final Executor executor;

    public MediaFetcher(){
        // A single-thread executor runs the submitted detail loads one at a time, in the order
        // they were submitted.
        this.executor = Executors.newSingleThreadExecutor(
                new ThreadFactoryBuilder().setNameFormat("load-video-details-in-background").setPriority(5).build());
    }

    /**
     * A post becomes either one item with its own download URL or, when it has sidecar children, a
     * parent whose children list holds one item per child and whose only other set field is the
     * caption. A profile becomes one image item. If graphql holds neither key, an empty new item
     * is returned. A missing "graphql" object throws and yields null.
     */
    public static DownloadItem parseDetails(org.json.JSONObject postDetails) {
        DownloadItem downloadItem = new DownloadItem();

        try {

            if (postDetails.getJSONObject("graphql").has("shortcode_media")) {

                JSONArray captionEdges;
                JSONObject sideObject;
                JSONObject sideNode;
                String strDownload;
                JSONArray resources;
                ArrayList<DownloadItem> childArrayList = new ArrayList<>();

                // Every lookup walks graphql.shortcode_media again from the root, and any absent
                // key along the way ends the whole parse with null.
                boolean isVideo = postDetails.getJSONObject("graphql").getJSONObject("shortcode_media").getBoolean("is_video");
                if (isVideo) {
                    strDownload = postDetails.getJSONObject("graphql").getJSONObject("shortcode_media").getString("video_url");

                } else {
                    strDownload = postDetails.getJSONObject("graphql").getJSONObject("shortcode_media").getString("display_url");
                    if (postDetails.getJSONObject("graphql").getJSONObject("shortcode_media").has("display_resources")) {
                        resources = postDetails.getJSONObject("graphql").getJSONObject("shortcode_media").getJSONArray("display_resources");
                        // For an image, the src of the last display_resources entry replaces
                        // display_url as the download URL. An empty array makes the index -1,
                        // which throws and makes the whole result null.
                        strDownload = resources.getJSONObject(resources.length() - 1).getString("src");

                    }
                }
                String str_link = postDetails.getJSONObject("graphql").getJSONObject("shortcode_media").getString("shortcode");
                String media_id = postDetails.getJSONObject("graphql").getJSONObject("shortcode_media").getString("id");
                String dispUrl = postDetails.getJSONObject("graphql").getJSONObject("shortcode_media").getString("display_url");
                String profile_url = postDetails.getJSONObject("graphql").getJSONObject("shortcode_media").getJSONObject("owner").getString("profile_pic_url");
                String username = postDetails.getJSONObject("graphql").getJSONObject("shortcode_media").getJSONObject("owner").getString("username");
                captionEdges = postDetails.getJSONObject("graphql").getJSONObject("shortcode_media").getJSONObject("edge_media_to_caption").getJSONArray("edges");
                // Only the first caption edge's text is taken; with no edges the caption stays
                // unset.
                if (captionEdges.length() > 0) {
                    downloadItem.captionText = captionEdges.getJSONObject(0).getJSONObject("node").getString("text");
                }

                // handle downloading items
                if (postDetails.getJSONObject("graphql").getJSONObject("shortcode_media").has("edge_sidecar_to_children")) {
                    JSONArray jarray = postDetails.getJSONObject("graphql").getJSONObject("shortcode_media").getJSONObject("edge_sidecar_to_children").getJSONArray("edges");
                    // Child edges without a "node" are skipped, so the children list can be
                    // shorter than the edges array.
                    for (int i = 0; i < jarray.length(); i++) {


                        if (jarray.getJSONObject(i).has("node")) {
                            sideObject = jarray.getJSONObject(i);
                            sideNode = sideObject.getJSONObject("node");

                            DownloadItem downloadObject = new DownloadItem();

                            downloadObject.isVideo = sideNode.getBoolean("is_video");

                            if (downloadObject.isVideo) {
                                downloadObject.downloadPath = sideNode.getString("video_url");

                            } else {
                                downloadObject.downloadPath = sideNode.getString("display_url");
                                if (sideNode.has("display_resources")) {
                                    resources = sideNode.getJSONArray("display_resources");
                                    // Each child picks its download URL by the same video,
                                    // display_url and last-resource rule as a single post.
                                    downloadObject.downloadPath = resources.getJSONObject(resources.length() - 1).getString("src");

                                }
                            }

                            // Children share the post's caption, id, shortcode and owner, while
                            // isVideo, downloadPath and displayUrl come from each child's own
                            // node.
                            if (downloadItem.captionText != null) {
                                downloadObject.captionText = downloadItem.captionText;
                            }
                            downloadObject.id = media_id;
                            downloadObject.shortCode = str_link;
                            downloadObject.displayUrl = sideNode.getString("display_url");
                            downloadObject.userName = username;
                            downloadObject.profileUrl = profile_url;
                            downloadObject.viewType = 0;
                            childArrayList.add(downloadObject);
                        }
                    }
                    downloadItem.children = childArrayList;
                } else {

                    // For a single post, displayUrl keeps display_url even when downloadPath came
                    // from display_resources, so the two URLs can differ.
                    downloadItem = new DownloadItem();
                    downloadItem.userName = username;
                    downloadItem.isVideo = isVideo;
                    downloadItem.id = media_id;
                    downloadItem.viewType = 0;
                    downloadItem.shortCode = str_link;
                    downloadItem.downloadPath = strDownload;
                    downloadItem.displayUrl = dispUrl;
                    downloadItem.profileUrl = profile_url;
                    downloadItem.children = childArrayList;

                }

            } else if (postDetails.getJSONObject("graphql").has("user")) {

                downloadItem = new DownloadItem();
                downloadItem.viewType = 0;
                downloadItem.isVideo = false;
                // The HD profile picture serves as the download, display and profile URL at once.
                String str_download = postDetails.getJSONObject("graphql").getJSONObject("user").getString("profile_pic_url_hd");
                downloadItem.downloadPath = str_download;
                downloadItem.profileUrl = str_download;
                downloadItem.displayUrl = str_download;
                String profileText = postDetails.getJSONObject("graphql").getJSONObject("user").getString("biography");
                // An empty biography leaves captionText unset instead of storing "".
                if (!profileText.equals("")) {
                    downloadItem.captionText = profileText;
                }
                // For a profile, userName holds full_name, not the username field used for posts.
                downloadItem.userName = postDetails.getJSONObject("graphql").getJSONObject("user").getString("full_name");
                ArrayList<DownloadItem> childArrayList = new ArrayList<>();
                downloadItem.children = childArrayList;

            }

        } catch (JSONException e) {
            // Any JSON error discards the partly built item, so callers get null and never an
            // incomplete result.
            return null;
        }
        return downloadItem;
    }

    /**
     * Runs each command asynchronously on the main thread through a Handler, in posting order;
     * execute returns before the command runs.
     */
    public static class MainThreadExecutor implements Executor {
        public final Handler handler;

        public MainThreadExecutor() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
