/*
 * Stand-in for MagicIndicator's IPagerIndicator, which no registry serves: the mark drawn under
 * the titles, following the pager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /**
     * The title views, in page order; their bounds are read when drawing.
     */
    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
