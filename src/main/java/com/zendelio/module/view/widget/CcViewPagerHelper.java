package com.zendelio.module.view.widget;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zendelio.module.app.CcLog;

/**
 * Static lookups of fragments that a FragmentPagerAdapter has added to a FragmentManager.
 */
public class CcViewPagerHelper {

  /**
   * Helper method to obtain the current displayed Fragment instance from FragmentPagerAdapter.<br><br>
   *
   * The Fragment tag looked up has the following format:
   * "android:switcher:{container_id}:{item_id}".
   *
   * @param fragmentManager FragmentActivity.getSupportFragmentManager().
   * @param viewPager ViewPager instance
   * @return The current Fragment instance. NULL if not found.
   */
  @Nullable
  public static Fragment getCurrentFragment(FragmentManager fragmentManager, ViewPager viewPager) {
    return getFragment(fragmentManager, viewPager, viewPager.getCurrentItem());
  }


  /**
   * Gets FragmentPagerAdapter's docked Fragment based on the Fragment's position in the pager.
   *
   * @param fragmentManager the Activity's FragmentManager instance.
   * @param pager the ViewPager instance.
   * @param fragmentPos The position of the Fragment object to retrieve.
   * @return the android.support.Fragment Instance in the given position
   */
  @Nullable
  public static  Fragment getFragment(FragmentManager fragmentManager, ViewPager pager, int fragmentPos) {
    Fragment currentFragment = null;
    // A null adapter also fails instanceof, so that case is logged and null is returned.
    if ((!(pager.getAdapter() instanceof FragmentPagerAdapter))) {
      CcLog.w("ViewPager does not have FragmentPagerAdapter");

    } else {
      FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) pager.getAdapter();
      long itemId = fragmentPagerAdapter.getItemId(fragmentPos);
      // This matches the tag FragmentPagerAdapter gives its fragments, built from the pager's view
      // id and getItemId rather than the position. The lookup returns null until that page's
      // fragment has been added.
      String tag = "android:switcher:" + pager.getId() + ":" + itemId;
      currentFragment = fragmentManager.findFragmentByTag(tag);
    }
    return currentFragment;
  }
}
