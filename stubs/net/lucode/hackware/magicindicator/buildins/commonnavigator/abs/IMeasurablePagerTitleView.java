// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: a
// title that reports the box of its content, so an indicator can fit the text rather than the view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
