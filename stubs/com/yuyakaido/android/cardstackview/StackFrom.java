// Stand-in for the card stack view library (not served): the members the app calls.
package com.yuyakaido.android.cardstackview;

/** The side the cards behind the top one peek out from. */
public enum StackFrom {
    None, Top
}
