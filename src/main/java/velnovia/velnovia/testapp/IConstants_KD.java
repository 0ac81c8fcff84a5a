/*
 * Combines the click and page-change listener contracts, so implementers must provide both.
 */
package velnovia.velnovia.testapp;

import android.support.v4.view.ViewPager;
import android.view.View;

public interface IConstants_KD extends View.OnClickListener, ViewPager.OnPageChangeListener {
}
