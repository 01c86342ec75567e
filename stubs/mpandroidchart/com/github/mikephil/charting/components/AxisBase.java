// Stand-in for MPAndroidChart's AxisBase (JitPack-only, not served by the registry): only passed to
// value formatters here.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
}
