package unnamed;

/**
 * Whether a menu action shows as checked: yes, no, or not a checkable action.
 */
public enum CheckState {
	B3_FALSE, B3_TRUE, B3_UNDEFINED
}
