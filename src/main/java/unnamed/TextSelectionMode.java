package unnamed;

/**
 * Whether text is being selected and which end of the selection the finger moves.
 */
public enum TextSelectionMode {
	None, StartCursor, EndCursor
}
