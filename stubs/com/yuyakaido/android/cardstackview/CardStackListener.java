// Stand-in for the card stack view library (not served): the members the app calls.
package com.yuyakaido.android.cardstackview;

import android.view.View;

/**
 * Told what happens to the cards: a(View, int) when a card comes on top, b(View, int) when it
 * leaves, b() when one is rewound and e() when a drag is cancelled.
 */
public interface CardStackListener {
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    void b();

    void e();

    void a(View view, int position);

    void b(View view, int position);
}
