package com.unicom.zworeader.widget.draggablegrid;

/**
 * Told when a dragged item of a DraggableGridView is dropped at another place.
 */
public interface OnRearrangeListener {

	/** The item at oldIndex now stands at newIndex; the items between moved up or down by one. */
	void onRearrange(int oldIndex, int newIndex);
}
