// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator), which no registry serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where one title lies in the navigator, in pixels. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
