/*
 * Opens a PDF whose URL and file name are read from the "sq_user" preferences. If a file with that
 * name already exists in the public Downloads folder, it is handed to an external viewer at once.
 * Otherwise an AsyncTask queues a DownloadManager download into Downloads, asking for storage
 * write permission first if it is not granted. After queueing, the task registers a receiver for
 * the download-complete broadcast that opens the viewer. When permission arrives through
 * onRequestPermissionsResult, that method queues the same download itself.
 */
package velnovia.velnovia.testapp;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;

public class PDFViewer extends AppCompatActivity {
    Spinner city;
    String pdf_url;
    /**
     * Both are read from preferences and fall back to "0" when the keys are absent. fileName is
     * both the download target name and the name checked in Downloads.
     */
    String fileURL, fileName;
    private ProgressDialog pDialog;
    /**
     * Links the requestPermissions call in DownloadFile to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfviewer);
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        fileURL = prefs.getString("pdf_url", "0");
        fileName = prefs.getString("pdf_name", "0");
        pDialog = new ProgressDialog(this);
        // Only the file name is compared, so any file already in Downloads with that name is
        // opened without fetching again.
        if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).exists())
            viewPDF();
        else
            new DownloadFile().execute(fileURL, fileName);
    }

    public void viewPDF() {
        File pdfFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), fileName);
        Uri path = Uri.fromFile(pdfFile);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pdfIntent.setDataAndType(path, "application/pdf");
        // setFlags replaces all flags set earlier, so after this line the intent carries only
        // FLAG_ACTIVITY_CLEAR_TOP.
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            // Throws ActivityNotFoundException when no installed app accepts application/pdf,
            // which the catch turns into a toast.
            startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(PDFViewer.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 14 is handled; results for any other code are ignored.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());

                    // Creates the Downloads folder if it is absent, so DownloadManager has a
                    // destination.
                    if (!direct.exists()) {
                        File wallpaperDirectory = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
                        wallpaperDirectory.mkdirs();
                    }

                    DownloadManager mgr = (DownloadManager) getApplication().getSystemService(Context.DOWNLOAD_SERVICE);

                    Uri downloadUri = Uri.parse(fileURL);
                    DownloadManager.Request request = new DownloadManager.Request(
                            downloadUri);

                    // The destination name must equal fileName, because onCreate and viewPDF look
                    // the file up by that same name in Downloads.
                    request.setTitle(fileName)
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                    Log.i("Download1", String.valueOf(request));
                    // enqueue hands the download to the system service and returns at once; the
                    // transfer goes on outside this activity.
                    mgr.enqueue(request);
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }


                break;


        }

    }

    /**
     * The isShowing checks make repeated show or hide calls harmless.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a worker
     * thread.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            showpDialog();

        }

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            // Shadows the field of the same name; it holds the same value because onCreate passes
            // the field in.
            String fileName = strings[1];

            // With permission granted, the download is queued here. Otherwise permission is
            // requested, and the answer arrives later in onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(PDFViewer.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());

                if (!direct.exists()) {
                    File wallpaperDirectory = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));
                    wallpaperDirectory.mkdirs();
                }

                DownloadManager mgr = (DownloadManager) getApplication().getSystemService(Context.DOWNLOAD_SERVICE);

                Uri downloadUri = Uri.parse(fileUrl);
                DownloadManager.Request request = new DownloadManager.Request(
                        downloadUri);

                request.setTitle(fileName)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                Log.i("Download1", String.valueOf(request));
                mgr.enqueue(request);
            } else {

                // The request is posted to the main thread because doInBackground runs on a worker
                // thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        ActivityCompat.requestPermissions(PDFViewer.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    }
                });
            }

            // Both branches return null, so onPostExecute runs whether or not the download was
            // queued.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismiss the progress dialog
            hidepDialog();
            System.out.print("Download complete----------");

            // Listens for DownloadManager completion broadcasts and acts on the first one it
            // receives; it does not read the download id from the intent.
            registerReceiver(new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    // Unregistering first makes the receiver fire at most once.
                    unregisterReceiver(this);
                    Toast.makeText(getApplicationContext(), "Download PDf successfully", Toast.LENGTH_LONG).show();
                    viewPDF();
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }
}
