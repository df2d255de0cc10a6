/*
 * Lets a tree view read and set the value, visible amount, minimum and maximum of a vertical and a
 * horizontal scroller, and read both values as one point, without depending on concrete
 * scrollbars.
 */
package webflow.frontend.WFtree;

import java.awt.Point;

public interface ScrollerInterface {
	// the method to retrieve model information

        public int getVerticalScrollerVal();
        public int getVerticalScrollerVis();
        public int getVerticalScrollerMin();
        public int getVerticalScrollerMax();
        public  void setVerticalScrollerValues(int value, int visible, int min, int max);
        public int getHorizontalScrollerVal();
        public int getHorizontalScrollerVis();
        public int getHorizontalScrollerMin();
        public int getHorizontalScrollerMax();
        public  void setHorizontalScrollerValues(int value, int visible, int min, int max);
	/**
	 * x is the horizontal value and y the vertical, as ScrollableTreeViewPanel returns them.
	 */
	public Point getScrollPosition();

}
