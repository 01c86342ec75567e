/*
 * Reports the selected page index, and the scroll position with an int offset.
 */
package com.syderio.teacher.view;

/**
 * 用于返回页面滑动状态的接口
 */
public interface PageScrollListener {

    void onPageSelected(int firstPager);

    void onPageScrolled(int position, int offset);
}
