// Stand-in for MPAndroidChart's Legend (not served by the registry): this app only switches it off,
// and the stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
