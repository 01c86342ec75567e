// Stand-in for MPAndroidChart's Description (not served by the registry): the chart's corner text;
// this app only switches it off, and the stand-in chart draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
