/*
 * Persists downloaded media items as one JSON array string in private shared preferences, with a
 * theme number stored beside it. Each read starts from loadDownloads, which parses that string
 * fresh. Each change goes back through serialize and saveDownloads, so every method works on its
 * own snapshot and rewrites the whole list. getExistingDownloads prunes entries whose local copy
 * no longer resolves.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media.items.DownloadItem;

public class DownloadStore {

    public Context context;
    public SharedPreferences prefs;

    public static DownloadStore create(Context mContext) {
        return new DownloadStore(mContext);
    }

    public DownloadStore(Context mContext) {
        this.context = mContext;
        prefs = context.getSharedPreferences("StoryPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Builds the stored form. isVideo, ViewType and fileLength are always written, but each string
     * field is written only when non-empty, so null and "" both become an absent key that
     * loadDownloads leaves unset. Child items are not written, and an empty list yields "[]".
     */
    public final String serialize(ArrayList<DownloadItem> datas) {

        JSONArray jsonArray = new JSONArray();

        if (!datas.isEmpty()) {
            for (DownloadItem returnVal : datas) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("isVideo", returnVal.isVideo);
                    // The key is spelled "ViewType" here and in loadDownloads; the two must change
                    // together or view types are lost on reload.
                    obj.put("ViewType", returnVal.viewType);
                    obj.put("fileLength", returnVal.fileLength);
                    if (!TextUtils.isEmpty(returnVal.shortCode)) {
                        obj.put("shortCode", returnVal.shortCode);
                    }
                    if (!TextUtils.isEmpty(returnVal.displayUrl)) {
                        obj.put("displayUrl", returnVal.displayUrl);
                    }
                    if (!TextUtils.isEmpty(returnVal.downloadPath)) {
                        obj.put("downloadPath", returnVal.downloadPath);
                    }
                    if (!TextUtils.isEmpty(returnVal.localPath)) {
                        obj.put("localPath", returnVal.localPath);
                    }

                    if (!TextUtils.isEmpty(returnVal.captionText)) {
                        obj.put("captionText", returnVal.captionText);
                    }
                    if (!TextUtils.isEmpty(returnVal.userName)) {
                        obj.put("userName", returnVal.userName);
                    }
                    if (!TextUtils.isEmpty(returnVal.profileUrl)) {
                        obj.put("profileUrl", returnVal.profileUrl);
                    }
                    if (!TextUtils.isEmpty(returnVal.id)) {
                        obj.put("id", returnVal.id);
                    }
                    if (!TextUtils.isEmpty(returnVal.fileName)) {
                        obj.put("fileName", returnVal.fileName);
                    }
                    if (!TextUtils.isEmpty(returnVal.postLink)) {
                        obj.put("postLink", returnVal.postLink);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // An entry that fails to convert is dropped, not saved half-filled, and the
                    // rest of the list is still written.
                    obj =null;
                }
                if (obj != null) {
                    jsonArray.put(obj);
                }
            }
        }

        return jsonArray.toString();
    }


    /**
     * Parses the stored array into new items in stored order, and a missing or empty value gives
     * an empty list. If parsing fails partway, the catch keeps the items already added, so a bad
     * entry cuts the result short at that point instead of losing it all.
     */
    public ArrayList<DownloadItem> loadDownloads() {
        ArrayList<DownloadItem> listItems = new ArrayList<>();

        String strJson = prefs.getString("downloaded", "");
        if (!TextUtils.isEmpty(strJson)) {
            try {
                JSONArray mJsonArray = new JSONArray(strJson);
                for (int i = 0; i < mJsonArray.length(); i++) {
                    DownloadItem newData = new DownloadItem();
                    JSONObject jsonObject = mJsonArray.getJSONObject(i);


                    if (jsonObject.has("shortCode")) {
                        newData.shortCode = jsonObject.getString("shortCode");
                    }

                    if (jsonObject.has("isVideo")) {
                        newData.isVideo = jsonObject.getBoolean("isVideo");
                    }

                    if (jsonObject.has("localPath")) {
                        newData.localPath = jsonObject.getString("localPath");
                    }

                    if (jsonObject.has("displayUrl")) {
                        newData.displayUrl = jsonObject.getString("displayUrl");
                    }
                    if (jsonObject.has("downloadPath")) {
                        newData.downloadPath = jsonObject.getString("downloadPath");
                    }
                    if (jsonObject.has("captionText")) {
                        newData.captionText = jsonObject.getString("captionText");
                    }
                    if (jsonObject.has("userName")) {
                        newData.userName = jsonObject.getString("userName");
                    }
                    if (jsonObject.has("profileUrl")) {
                        newData.profileUrl = jsonObject.getString("profileUrl");
                    }
                    if (jsonObject.has("id")) {
                        newData.id = jsonObject.getString("id");
                    }
                    if (jsonObject.has("ViewType")) {
                        newData.viewType = jsonObject.getInt("ViewType");
                    }

                    if (jsonObject.has("fileName")) {
                        newData.fileName = jsonObject.getString("fileName");
                    }

                    if (jsonObject.has("fileLength")) {
                        newData.fileLength = jsonObject.getLong("fileLength");
                    }

                    if (jsonObject.has("postLink")) {
                        newData.postLink = jsonObject.getString("postLink");
                    }
                    listItems.add(newData);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listItems;
    }

    /**
     * Returns the saved theme number, or 1 when none has been stored.
     */
    public int getTheme() {
        int theme = prefs.getInt("theme", 1);
        return theme;
    }

    public ArrayList<DownloadItem> getExistingDownloads() {
        ArrayList<DownloadItem> listItems = loadDownloads();
        boolean itemName, itemDb;
        if (!listItems.isEmpty()) {
            ArrayList<DownloadItem> trueArray = new ArrayList<>();
            for (DownloadItem value : listItems) {
                if (!TextUtils.isEmpty(value.localPath)) {
                    itemDb = false;
                    Uri c_uri = Uri.parse(value.localPath);

                    if (c_uri.getScheme() == null) {
                        // Uri.fromFile produces a file scheme, so itemName comes down to whether
                        // the file exists.
                        Uri fileUri = Uri.fromFile(new File(c_uri.getPath()));
                        Log.e("CustomViewsHelper", fileUri.getPath());
                        itemName = "file".equals(fileUri.getScheme()) && ((new File(fileUri.getPath())).exists());
                    } else {
                        itemName = false;
                    }


                    // When the file check fails, which includes every URI that has a scheme, the
                    // item is looked up through the content resolver. A null cursor or an empty
                    // result counts as missing.
                    if (!itemName) {
                        Cursor cursor = context.getContentResolver().query(c_uri, null, null, null, null);
                        itemDb = (cursor != null && (cursor.moveToFirst()));
                        if (cursor != null)
                            cursor.close();
                    } else {
                        itemDb = true;
                    }
                    if (itemDb) {
                        trueArray.add(value);
                    } else {
                        // removeDownload reloads and rewrites storage on each call and matches by
                        // downloadPath, so every saved entry sharing this download path is
                        // removed. trueArray comes from the earlier snapshot and is unaffected.
                        removeDownload(value);
                    }

                } else {
                    // no local path recorded
                    removeDownload(value);
                }
            }
            return trueArray;

        }
        Log.e("SharedPrefs", "getDownloadedIfExists: empty");
        return listItems;
    }

    /**
     * Reports whether any saved item has the same URI path as this item's download URL, ignoring
     * case, host and query string. For example, URLs on two hosts with paths /v/clip.mp4 and
     * /V/CLIP.MP4 and different query strings count as duplicates. An empty downloadPath on either
     * side never matches.
     */
    public Boolean isDuplicate(DownloadItem downloadItem) {
        ArrayList<DownloadItem> listItems = loadDownloads();
        if (!listItems.isEmpty()) {
            for (DownloadItem value : listItems) {
                if (!TextUtils.isEmpty(value.downloadPath) && !TextUtils.isEmpty(downloadItem.downloadPath)) {
                    Uri uri1 = Uri.parse(value.downloadPath);
                    Uri uri2 = Uri.parse(downloadItem.downloadPath);
                    if (uri1.getPath().equalsIgnoreCase(uri2.getPath())) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * following loadDownloads already sees the new string.
     */
    public final void saveDownloads(String listString){

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("downloaded", listString);
        editor.apply();

    }

    /**
     * Deletes every saved entry whose download URL path matches the given item's, ignoring case,
     * by the same rule as isDuplicate, then saves. The list is rewritten even when nothing
     * matched.
     */
    public void removeDownload(DownloadItem downloadItem) {
        ArrayList<DownloadItem> listItems = loadDownloads();
        if (!listItems.isEmpty()) {
            for (int i = 0; i < listItems.size(); i++) {

                if (!TextUtils.isEmpty(downloadItem.downloadPath) && !TextUtils.isEmpty(listItems.get(i).downloadPath)) {
                    Uri uri1 = Uri.parse(downloadItem.downloadPath);
                    Uri uri2 = Uri.parse(listItems.get(i).downloadPath);
                    if (uri1.getPath().equalsIgnoreCase(uri2.getPath())) {
                        listItems.remove(listItems.get(i));
                        // Stepping i back makes the next pass test the element that shifted into
                        // slot i. Without it, of two matches in a row the second would be skipped.
                        i--;
                    }
                }
            }
        }

        saveDownloads(serialize(listItems));
    }


    public void removeByLocalPath(String newPath) {
        ArrayList<DownloadItem> listItems = loadDownloads();
        if (!listItems.isEmpty()) {
            for (int i = 0; i < listItems.size(); i++) {

                if (!TextUtils.isEmpty(listItems.get(i).localPath)) {
                    if(newPath.equalsIgnoreCase(listItems.get(i).localPath)){
                        listItems.remove(listItems.get(i));
                        i--;
                    }
                }
            }
        }

        saveDownloads(serialize(listItems));
    }


    public void setTheme(int pos) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("theme", pos);
        editor.apply();
    }
}
