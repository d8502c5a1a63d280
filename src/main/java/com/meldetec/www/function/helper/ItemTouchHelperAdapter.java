package com.meldetec.www.function.helper;

/**
 * An adapter whose rows can be dragged to a new place or swiped away (SimpleItemTouchHelperCallback).
 */
public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
