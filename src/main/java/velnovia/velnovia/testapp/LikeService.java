/*
 * Service that refuses binding by returning null from onBind; it also defines intent-extra key
 * constants for a notification id and an image URL.
 */
package velnovia.velnovia.testapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class LikeService extends Service {
    private static final String NOTIFICATION_ID_EXTRA = "notificationId";

    private static final String IMAGE_URL_EXTRA= "imageUrl";



    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

}
