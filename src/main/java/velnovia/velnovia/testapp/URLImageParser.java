/*
 * Supplies images for Html.fromHtml text by downloading each one in the background. getDrawable
 * returns an empty placeholder at once and starts a task. When the bitmap arrives, the task sizes
 * the placeholder to the image, gives it the real drawable, and sets the TextView's text again so
 * it redraws with the image.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.net.URL;

public class URLImageParser implements Html.ImageGetter {
    TextView container;
    Context context;

    public URLImageParser(TextView t, Context c) {
        this.container = t;
        this.context = c;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Each img source gets its own placeholder and its own download task.
        Quote_Preview.URLDrawable urlDrawable = new Quote_Preview.URLDrawable();
        new ImageGetterAsyncTask(urlDrawable).execute(source);
        return urlDrawable;
    }

    private class ImageGetterAsyncTask extends AsyncTask<String, Void, Bitmap> {
        Quote_Preview.URLDrawable urlDrawable;

        ImageGetterAsyncTask(Quote_Preview.URLDrawable d) {
            this.urlDrawable = d;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                return BitmapFactory.decodeStream(new URL(params[0]).openStream());
            } catch (IOException e) {
                Log.e("Exception", "" + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // After a failed download the placeholder stays as it was, with nothing drawn.
            if (bitmap == null) return;
            Drawable result = new BitmapDrawable(context.getResources(), bitmap);
            result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
            urlDrawable.setBounds(result.getBounds());
            urlDrawable.drawable = result;
            // Reassigning the same text makes the TextView lay out and draw again, now using the
            // loaded drawable.
            container.setText(container.getText());
        }
    }
}
