// Stand-in for flexbox-layout (com.google.android.flexbox, not served here): whether items wrap
// onto new lines.
package com.google.android.flexbox;

public class FlexWrap {

    public static final int WRAP = 1;
}
