// Stand-in for flexbox-layout (com.google.android.flexbox, not served here): the main-axis
// direction; the app lays out rows only.
package com.google.android.flexbox;

public class FlexDirection {

    public static final int ROW = 0;
}
