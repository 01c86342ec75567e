/*
 * Returns two MultiLineChooseLayout widgets, told apart only by the getter suffix.
 */
package com.syderio.teacher.view;

import com.syderio.teacher.widget.MultiLineChooseLayout;

public interface MultiLineChooseViews {

   MultiLineChooseLayout getMultiLineChooseLayout();
   MultiLineChooseLayout getMultiLineChooseLayout2();

}
