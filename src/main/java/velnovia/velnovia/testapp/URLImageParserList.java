/*
 * Behaves like URLImageParser; it only adds a constructor that passes both arguments on.
 */
package velnovia.velnovia.testapp;

import android.content.Context;
import android.widget.TextView;

public class URLImageParserList extends URLImageParser {

    public URLImageParserList(TextView t, Context c) {
        super(t, c);
    }
}
