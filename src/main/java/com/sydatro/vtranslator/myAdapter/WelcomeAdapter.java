/*
 * Supplies ViewPager pages, one per layout resource ID in the given array, in array order.
 * instantiateItem inflates the layout for a position, adds it to the container and returns that
 * view as the page key, which is why isViewFromObject compares by identity and destroyItem removes
 * the same view.
 */
package com.sydatro.vtranslator.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class WelcomeAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private int[] layouts;
    private Context context;


    public WelcomeAdapter(int[] layouts, Context context) {
        this.layouts = layouts;
        this.context = context;
    }

    @Override
    public int getCount() {
        return layouts.length;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layouts[position], container, false);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
