/*
 * Opens straight into a popup dialog that shows an image downloaded from a path built from the
 * "image" preference. Tapping the image dismisses the dialog and opens NotificationImageWabview.
 * Tapping the close icon opens Notification. Both taps finish this activity. The download runs in
 * an inner AsyncTask that posts the bitmap to the image view.
 */
package velnovia.velnovia.testapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class NotificationImage extends Activity implements IConstants {
    Dialog dialog;
    String Imgurl="https://portal.example/ptspdesk/images/android/ssc_pop_up.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDialog();

    }
    private void showDialog(){
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.notification_popup);

        // "image" and "link" are read from the "sq_user" preferences. Nothing in this class writes
        // them.
        SharedPreferences prefs = getSharedPreferences("sq_user", MODE_PRIVATE);
        String image= prefs.getString("image", null);
        String link = prefs.getString("link", null);
        System.out.println(image);
        System.out.println("link-----"+link);
        ImageView close = (ImageView) dialog.findViewById(R.id.imgtop);
        // For an image value "a.jpg" this gives ".../images/android/notification/a.jpg".
        // String.concat throws NullPointerException when "image" is absent and the value is null.
        String imgURL = "https://portal.example/ptspdesk/" .concat("images/android/notification/")
                .concat(image);
        System.out.println("Img---"+imgURL);
        new DownLoadImageTask(close).execute(imgURL);
        ImageView close1 = (ImageView) dialog.findViewById(R.id.btnClose);
        // Same id as close above, so the view that receives the downloaded bitmap is also the one
        // whose tap opens the web page.
        ImageView img = (ImageView) dialog.findViewById(R.id.imgtop);
        if (link.equals(link)){
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    Intent i =new Intent(NotificationImage.this,NotificationImageWabview.class);
                    startActivity(i);
                    finish();


                }
            });
        }


        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Intent i =new Intent(NotificationImage.this,Notification.class);
                startActivity(i);
                finish();

            }
        });

        // A transparent window background leaves only the popup layout itself visible.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

    }
    /**
     * Downloads one image URL off the main thread and sets the result on the ImageView given to
     * the constructor.
     */
    private class DownLoadImageTask extends AsyncTask<String,Void,Bitmap> {
        ImageView imageView;

        public DownLoadImageTask(ImageView imageView){
            this.imageView = imageView;
        }

        protected Bitmap doInBackground(String...urls){
            String urlOfImage = urls[0];
            Bitmap logo = null;
            try{
                InputStream is = new URL(urlOfImage).openStream();

                // On any exception logo stays null, and onPostExecute then clears the image view.
                logo = BitmapFactory.decodeStream(is);
            }catch(Exception e){ // Catch the download exception
                e.printStackTrace();
            }
            return logo;
        }

        protected void onPostExecute(Bitmap result){
            imageView.setImageBitmap(result);
        }
    }
}
