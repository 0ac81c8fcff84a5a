/*
 * RecyclerView adapter that shows one image per PopUpData item in the custom_dialog layout.
 * Picasso loads each image from the server's images/android path plus the item's image name. Each
 * bind also writes that image name to the "sq_user" preferences.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public class PopupAdapter extends RecyclerView.Adapter<PopupAdapter.WordofthedayHolder> implements IConstants {

    private Context context;
    /**
     * Held as given. getItemCount reads its length, so it must not be null.
     */
    private PopUpData[] data;
    Typeface face;
    public List<String> id;
    private Date newDate1;
    SharedPreferences prefs;
    private String id_item = null;


    public PopupAdapter(Context context, PopUpData[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public WordofthedayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_dialog, parent, false);
        WordofthedayHolder pvh = new WordofthedayHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final WordofthedayHolder holder, int position) {
        final PopUpData currentAffairs = data[position];
        // Every bind overwrites the same "image" key, so after several rows are bound it holds
        // whichever row was bound last, which depends on scrolling.
        SharedPreferences.Editor editor = context.getSharedPreferences("sq_user", Context.MODE_PRIVATE).edit();
        editor.putString("image", currentAffairs.getImage());
        editor.commit();

        // Picasso loads in the background and, when a recycled holder is bound again, replaces the
        // older request for the same ImageView. A null image name makes concat throw
        // NullPointerException.
        Picasso.with(context)
                .load("https://quizportal.example/ptspdesk/".concat("images/android/").concat(currentAffairs.getImage()))
                .into(holder.icon);


    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public class WordofthedayHolder extends RecyclerView.ViewHolder {
        ImageView icon;


        public WordofthedayHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);


        }
    }

}
