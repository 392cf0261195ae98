/*
 * Hosts the three main pages in a ViewPager and opens on the center one. All three fragments are
 * created once in onCreate and handed out by index. onCreate also starts RealService when
 * RealService.serviceIntent is null. setCurrentItem lets other code move the pager.
 */
package com.velnenix.yi.curelink.android.page.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.page.main.fragment.CenterFragment;
import com.velnenix.yi.curelink.android.page.main.fragment.LeftFragment;
import com.velnenix.yi.curelink.android.page.main.fragment.RightFragment;
import com.velnenix.yi.curelink.android.service.RealService;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

/**
 * Main screen: a pager of the left page, the center page and the right menu, opening on the center.
 */
public class MainActivity extends BaseActivity {
    public static boolean isScanning = false;

    ViewPager vp_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        vp_main = findViewById(R.id.vp_main);

        // The array is built once per onCreate; the adapter only asks for an item when the
        // fragment manager doesn't already hold that page.
        final Fragment[] pages = {new LeftFragment(), new CenterFragment(), new RightFragment()};
        // With three pages a limit of two keeps every page alive from any position, e.g. at page 0
        // both pages 1 and 2 stay created.
        vp_main.setOffscreenPageLimit(2);
        // With this behavior only the page on screen is resumed; the off-screen pages stay merely
        // started.
        vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Index 1 is the center page; false jumps there without a scroll animation.
        vp_main.setCurrentItem(1, false);

        // The service is started only while its static serviceIntent is null, so reopening the
        // screen doesn't start it again.
        if (RealService.serviceIntent == null) {
            startService(new Intent(this, RealService.class));
        }
    }

    /**
     * item is an index into pages: 0 left, 1 center, 2 right.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        vp_main.setCurrentItem(item, smoothScroll);
    }
}
