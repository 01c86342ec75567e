// Stand-in for the sticky-header decoration com.cb.sticky.LinearStickyDecoration (no registry serves
// it): this app only extends its nested item base class.
package com.cb.sticky;

public class LinearStickyDecoration {

    /** Base class of the decorated list's items. */
    public static class StickyItem {
    }
}
