/*
 * Adds nothing to CustomSpinnerAdapterJob; it only passes the context and list through, so both
 * behave the same.
 */
package velnovia.velnovia.testapp;

import android.content.Context;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends CustomSpinnerAdapterJob {

    public CustomSpinnerAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }
}
