/*
 * Makes a bottom navigation bar label every item and stops items from sliding sideways when
 * selected; Navigation.bottom calls it first.
 */
package velnovia.velnovia.testapp;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
