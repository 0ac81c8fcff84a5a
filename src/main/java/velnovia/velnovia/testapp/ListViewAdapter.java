/*
 * Feeds a list of HTML strings to a list view: each row inflates the bookmark_list layout and
 * shows its string through Html.fromHtml, with URLImageParserList as the image getter for the
 * row's text view.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListViewAdapter extends BaseAdapter{

    Context context;
    List<String> TempSubjectList;
    LayoutInflater inflter;

    public ListViewAdapter(Context applicationContext, List<String> bookmark_list) {
        this.context = applicationContext;
        // The list is kept by reference, so edits to it show after notifyDataSetChanged.
        this.TempSubjectList = bookmark_list;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return TempSubjectList.size();
    }

    @Override
    public Object getItem(int i) {
        return TempSubjectList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, without reusing the recycled view or attaching it
        // to the parent.
        view = inflter.inflate(R.layout.bookmark_list, null);

        TextView text = (TextView) view.findViewById(R.id.textview1);
        text.setText(Html.fromHtml(TempSubjectList.get(i), new URLImageParserList(text,context), null));

        return view;
    }
}
