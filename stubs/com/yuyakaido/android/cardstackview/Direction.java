// Stand-in for the card stack view library (not served): the members the app calls.
package com.yuyakaido.android.cardstackview;

public enum Direction {
    Left, Right, Top, Bottom
}
