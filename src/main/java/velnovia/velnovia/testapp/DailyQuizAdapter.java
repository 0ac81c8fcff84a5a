/*
 * Shows one row per map in the list, putting the map's "First" value into quiz_name and its
 * "Second" value into duration; positions serve as item ids.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class DailyQuizAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> list;

    public DailyQuizAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A new colmn_row is inflated on every call, and the passed view is not reused.
        view = LayoutInflater.from(context).inflate(R.layout.colmn_row, parent, false);
        ((TextView) view.findViewById(R.id.quiz_name)).setText(list.get(i).get("First"));
        ((TextView) view.findViewById(R.id.duration)).setText(list.get(i).get("Second"));
        return view;
    }
}
