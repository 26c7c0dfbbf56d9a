// Stand-in for the card stack view library (not served): the members the app calls.
package com.yuyakaido.android.cardstackview;

import android.view.View;

/** Told what happens to the cards. */
public interface CardStackListener {
    void onCardDragging(Direction direction, float ratio);

    void onCardSwiped(Direction direction);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);
}
