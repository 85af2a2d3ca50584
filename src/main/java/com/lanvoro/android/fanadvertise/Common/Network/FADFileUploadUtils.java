/*
 * Uploads an image file as a multipart POST in a background task and reports the outcome through a
 * static listener; it also resolves picker URIs to file paths. ImageUploadTask opens the loading
 * screen first, then runs uploadImage and a Gson parse off the main thread. Back on the main
 * thread it shows a toast, stops loading, and calls setModel, which forwards the result to the
 * listener. The listener and the last model are static state shared by every upload. The listener
 * is read on each outcome path, so it must hold a listener before a task runs.
 */
package com.lanvoro.android.fanadvertise.Common.Network;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanvoro.android.fanadvertise.Activity.Loading.FADLoadingActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkImageResponseModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADFirebaseUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FADFileUploadUtils {
    /**
     * Shared by every upload. It is read on both the success and failure paths, so it must not be
     * null when a task finishes.
     */
    private static FADFileUploadCompleteListener sFADFileUploadCompleteListener;
    /**
     * Last result passed to setModel, which is null after a failed upload.
     */
    private static FADTalkImageResponseModel sModel;

    /**
     * Stores the result first, then calls onComplete for a non-null model or onFail for null.
     */
    private static void setModel(FADTalkImageResponseModel model) {
        sModel = model;
        if (model != null) {
            sFADFileUploadCompleteListener.onComplete(model);
        }else{
            sFADFileUploadCompleteListener.onFail();
        }
    }

    /**
     * Sends the file as a "file" form part named after the file, along with a fixed "result"
     * field, and returns the response body parsed as a JSON object. Any exception, such as a
     * missing file, a network error or a body that isn't a JSON object, calls onFail and leads to
     * a null return.
     */
    private static JSONObject uploadImage(String url, String filePath) {
        try {
            File file = new File(filePath);
            MediaType mediaType = MediaType.parse("image/*");
            // The image media type is applied to whatever path is given; the file's real type is
            // not checked.
            RequestBody fileBody = RequestBody.create(mediaType, file);

            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), fileBody)
                    .addFormDataPart("result", "photo_image")
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            OkHttpClient client = new OkHttpClient();
            // execute blocks until the response arrives, so this must run off the main thread, as
            // it does in doInBackground.
            Response response = client.newCall(request).execute();
            String responseBody = response.body().string();

            return new JSONObject(responseBody);
        } catch (Exception e) {
            sFADFileUploadCompleteListener.onFail();
        }
        return null;
    }

    /**
     * Turns a URI into a file-system path. Document URIs from the three known providers are either
     * resolved directly or rewritten into a content URI plus selection, which the content-scheme
     * query below then reads. File URIs return their path. Anything else, or a query that finds no
     * row, returns null.
     */
    public static String getPath(Uri uri, Context context) {
        String selection = null;
        String[] selectionArgs = null;

        if (DocumentsContract.isDocumentUri(context, uri)) {

            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The volume part before the colon is ignored, so "primary:DCIM/a.jpg" becomes the
                // external storage directory plus "/DCIM/a.jpg". An id with no colon throws here,
                // since split[1] does not exist.
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);

                // These ids already carry a path, so "raw:/storage/x.pdf" returns
                // "/storage/x.pdf".
                if (id.startsWith("raw:")) {
                    return id.replaceFirst("raw:", "");
                }
                // Other ids must be numeric, because Long.valueOf throws NumberFormatException
                // otherwise, and that exception is not caught. The id is appended to the public
                // downloads URI, which is queried below with no selection.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                uri = contentUri;
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // The part before the colon picks the collection and the part after becomes the
                // row id. For example, "image:42" queries the Images collection with "_id=?" and
                // "42".
                final String type = split[0];

                // Unknown media types keep the document uri
                Uri contentUri = uri;
                switch (type) {
                    case "image":
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "video":
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                }
                // The collection URI covers every row, so this selection narrows the query to the
                // one document.
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
                uri = contentUri;
            }
        }

        // The URI may have been rewritten above; content URIs are looked up through the DATA
        // column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver()
                        .query(uri, projection, selection, selectionArgs, null);
                // A null or empty cursor skips this and ends in the null return.
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Query errors are logged and swallowed, so the caller sees null rather than an
                // exception.
                Log.e("on getPath", "Exception", e);
            } finally {
                // The finally block closes the cursor on every path, including the return inside
                // the try.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Expects two params: the upload URL first, then the local file path.
     */
    private static class ImageUploadTask extends AsyncTask<String, Void, FADTalkImageResponseModel> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the application context is used here, and starting an activity from a
            // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            Intent intent = FADLoadingActivity.newIntent(FADApplication.context);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FADApplication.context.startActivity(intent);
        }

        @Override
        protected FADTalkImageResponseModel doInBackground(String... params) {
            FADTalkImageResponseModel result = null;
            try {
                // A null return means uploadImage already failed, so result stays null.
                JSONObject responseJSON = uploadImage(params[0], params[1]);
                if (responseJSON != null) {
                    result = new Gson().fromJson(responseJSON.toString(), FADTalkImageResponseModel.class);
                }
            } catch (Exception e) {
                // A Gson parse failure leaves result null and stops the loading screen early;
                // onPostExecute stops it again.
                FADLoadingActivity.stopLoading();
            }
            return result;
        }

        @Override
        protected void onPostExecute(FADTalkImageResponseModel result) {
            super.onPostExecute(result);
            if(result != null) {
                Toast.makeText(FADApplication.context, "파일 업로드 성공", Toast.LENGTH_SHORT).show();
                FADLoadingActivity.stopLoading();
            }else {
                // When result is null, the toast text is a single space.
                Toast.makeText(FADApplication.context, result == null || result.getMessage() == null ? " " : result.getMessage(), Toast.LENGTH_SHORT).show();
                Map<String, String> map = new HashMap<>();
                // Logs an IMAGE_UPLOAD event whose FAIL value is the message, which is null when
                // there is no result.
                map.put("FAIL", result == null ? null : result.getMessage());
                FADFirebaseUtil.sendEvent("IMAGE_UPLOAD", map);
                FADLoadingActivity.stopLoading();
                sFADFileUploadCompleteListener.onFail();
            }
            // Runs on both branches, after the loading screen has stopped, and passes the result
            // to the listener.
            setModel(result);
        }
    }
}
