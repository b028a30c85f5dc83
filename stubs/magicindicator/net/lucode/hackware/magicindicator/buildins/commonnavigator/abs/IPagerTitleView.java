// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator), which no registry serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One title of a CommonNavigator, told when its page is selected, left and entered. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
