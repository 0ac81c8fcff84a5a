/*
 * Backs a spinner with a list of strings: the closed spinner and each drop-down row show
 * list.get(i) in the platform's standard spinner layouts. The position doubles as the item id, and
 * the list is kept by reference, not copied.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomSpinnerAdapterJob extends BaseAdapter {
    Context context;
    ArrayList<String> list;

    public CustomSpinnerAdapterJob(Context context, ArrayList<String> list) {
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
        return row(android.R.layout.simple_spinner_item, i, parent);
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_dropdown_item, i, parent);
    }

    /**
     * Inflates a fresh row on each call instead of reusing the passed view; both platform layouts
     * have a TextView root, which the cast relies on.
     */
    private View row(int layout, int i, ViewGroup parent) {
        TextView text = (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
        text.setText(list.get(i));
        return text;
    }
}
