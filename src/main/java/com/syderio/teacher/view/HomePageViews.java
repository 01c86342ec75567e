/*
 * Gathers twenty-four TextViews, nine ImageViews, six RoundedImageViews, a SimpleImageBanner, a
 * MyChart, a LinearLayout and a VpSwipeRefreshLayout behind getters that keep no state and need no
 * call order. Types are interleaved in declaration order, so a caller identifies a view by its
 * getter's name and suffix, not its position. Adding a view means adding a getter that every
 * implementer must then define.
 */
package com.syderio.teacher.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.teacher.widget.MyChart;
import com.syderio.teacher.widget.VpSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

public interface HomePageViews {

    TextView getTextView();
    TextView getTextView2();
    TextView getTextView3();
    SimpleImageBanner getSimpleImageBanner();
    RoundedImageView getRoundedImageView();
    TextView getTextView4();
    MyChart getChart();
    RoundedImageView getRoundedImageView2();
    TextView getTextView5();
    TextView getTextView6();
    TextView getTextView7();
    TextView getTextView8();
    ImageView getImageView();
    ImageView getImageView2();
    TextView getTextView9();
    ImageView getImageView3();
    TextView getTextView10();
    RoundedImageView getRoundedImageView3();
    ImageView getImageView4();
    ImageView getImageView5();
    /**
     * Return type is VpSwipeRefreshLayout rather than SwipeRefreshLayout, so a class that also
     * implements another holder's getSwipeRefreshLayout compiles only if this type is a subtype of
     * that one.
     */
    VpSwipeRefreshLayout getSwipeRefreshLayout();
    RoundedImageView getRoundedImageView4();
    RoundedImageView getRoundedImageView5();
    LinearLayout getLinearLayout();
    TextView getTextView11();
    TextView getTextView12();
    RoundedImageView getRoundedImageView6();
    TextView getTextView13();
    TextView getTextView14();
    ImageView getImageView6();
    TextView getTextView15();
    ImageView getImageView7();
    TextView getTextView16();
    TextView getTextView17();
    TextView getTextView18();
    TextView getTextView19();
    ImageView getImageView8();
    TextView getTextView20();
    TextView getTextView21();
    TextView getTextView22();
    TextView getTextView23();
    TextView getTextView24();
    ImageView getImageView9();

}
