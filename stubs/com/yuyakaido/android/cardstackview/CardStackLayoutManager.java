// Stand-in for the card stack view library (not served): the members the app calls.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out up to the visible count of cards on top of each other, the first item on top (added
 * last, so drawn last), each card behind shifted by a step towards the stackFrom side. After the
 * items change, it tells the listener which card is on top through onCardAppeared.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;
    private final int step;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private boolean canScrollHorizontally = true;
    private boolean topChanged = true;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
        this.step = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    /** Whether the top card may be moved sideways. */
    public void setCanScrollHorizontal(boolean canScrollHorizontally) {
        this.canScrollHorizontally = canScrollHorizontally;
    }

    @Override
    public boolean canScrollHorizontally() {
        // Only reports the flag: with no scrollHorizontallyBy override the top card never moves
        // and onCardDragging or onCardSwiped are never called, unlike the library, where a drag
        // swipes the card away.
        return canScrollHorizontally;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(visibleCount, state.getItemCount());
        View top = null;
        for (int position = count - 1; position >= 0; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            int shift = stackFrom == StackFrom.Top ? -step * position : 0;
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop() + shift,
                    getPaddingLeft() + getDecoratedMeasuredWidth(card), getPaddingTop() + shift + getDecoratedMeasuredHeight(card));
            top = card;
        }
        if (top != null && topChanged) {
            topChanged = false;
            listener.onCardAppeared(top, 0);
        }
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        topChanged = true;
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        topChanged |= positionStart == 0;
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        topChanged |= positionStart == 0;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        topChanged = true;
    }
}
