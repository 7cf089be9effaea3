// Stand-in for flexbox-layout (com.google.android.flexbox, not served here): whether items wrap
// onto new lines. WRAP is 1, the literal one caller passes.
package com.google.android.flexbox;

public class FlexWrap {

    public static final int WRAP = 1;
}
