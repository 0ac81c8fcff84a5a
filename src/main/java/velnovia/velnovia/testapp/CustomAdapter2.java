/*
 * List adapter for title-and-body rows whose icon is loaded by Picasso from a string in logos. The
 * row count is the size of logos, so web and web1 need at least as many entries. Every call
 * inflates a new row.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomAdapter2 extends BaseAdapter {
    Context context;

    List<String> web1;
    List<String> web;
    List<String> imageId;
    LayoutInflater inflter;
    Typeface face;
    public CustomAdapter2(Context applicationContext, int listview_layout, List<String>logos,List<String> web,List<String> web1) {
        this.context = applicationContext;
        this.imageId = logos;
        this.web =web;
        this.web1 = web1;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return imageId.size();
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
        view = inflter.inflate(R.layout.listview_layout, null);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);

        // Picasso loads the image asynchronously and sets it on the ImageView when it is ready, so
        // the icon can appear after the row does.
        Picasso.with(context).load(imageId.get(i)).into(icon);

        TextView text = (TextView) view.findViewById(R.id.text2);
        // The bold font is loaded from assets again on each bind.
        face = Typeface.createFromAsset(this.context.getAssets(), "Roboto-Bold.ttf");
        text.setTypeface(face);
        text.setText(web.get(i));
        TextView text1 = (TextView) view.findViewById(R.id.text1);
        // The body text is parsed as HTML before display, so markup shows as formatting.
        text1.setText(Html.fromHtml(web1.get(i)));
        return view;
    }
}
