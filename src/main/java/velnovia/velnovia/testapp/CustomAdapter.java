/*
 * Grid adapter that pairs an image resource id with a label by position. The count comes from the
 * image array, so the label array must be at least as long or getView throws
 * ArrayIndexOutOfBoundsException. getItem and getItemId return the placeholders null and 0.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends BaseAdapter {
    Context context;
    String[] web;
    int[] imageId;
    LayoutInflater inflter;
    Typeface face;

    public CustomAdapter(Context applicationContext, int[] logos, String[] web) {
        this.context = applicationContext;
        this.imageId = logos;
        this.web = web;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return imageId.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new grid_item view on every call, replacing the view passed in, and loads the
        // regular font from assets each time.
        view = inflter.inflate(R.layout.grid_item, null);
        ImageView icon = (ImageView) view.findViewById(R.id.images);
        icon.setImageResource(imageId[i]);
        TextView text = (TextView) view.findViewById(R.id.texts);
        face = Typeface.createFromAsset(this.context.getAssets(), "Roboto-Regular.ttf");
        text.setTypeface(face);
        text.setText(web[i]);
        return view;
    }
}
