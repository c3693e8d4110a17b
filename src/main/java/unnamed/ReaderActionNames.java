/*
 * Holds the string action ids of the reader in one interface. The groups are search and find, tab
 * actions, text selection and page navigation, plus a few standalone ids. Interface fields are
 * implicitly public, static and final, so these ids are compile-time constants. Code that compares
 * against them sees only the literal text.
 */
package unnamed;

public interface ReaderActionNames {
	// Search
	static final String READING_COMMENT="zworeadingcomment";
	/**
	 * SEARCH and SEARCH_READ_TEXT are separate ids with different text, so they name two distinct
	 * actions.
	 */
	static final String SEARCH = "search";
	static final String SEARCH_READ_TEXT = "zwosearchreadtext";
	static final String FIND_PREVIOUS = "findPrevious";
	static final String FIND_NEXT = "findNext";
	static final String CLEAR_FIND_RESULTS = "clearFindResults";

	/**
	 * The ids up to PROCESS_HYPERLINK and IMAGE_SINGLE_TAP sit outside the named groups; their
	 * values mix camelCase and underscore styles.
	 */
	static final String AUTO_ROLL_PAGE_SETTING = "autorollpagesetting";

	static final String SCREEN_ORIENTATION_PORTRAIT = "screenOrientationPortrait";
	static final String SCREEN_ORIENTATION_LANDSCAPE = "screenOrientationLandscape";

	static final String READ_LAST_PAGE_TIP = "readLastPageTip";

	static final String PROCESS_HYPERLINK = "processHyperlink";

	static final String IMAGE_SINGLE_TAP = "image_single_tap";

	// Tab Action
	static final String LIBRARY = "zwolibrary";
	/**
	 * Most tab ids carry the zwo prefix; MENU at the end of this group does not.
	 */
	static final String MODEL  = "zwomodel";
	static final String FONT = "zwofont";
	static final String BACKGROUND = "zwobackgroud";
	static final String TOC = "zwotoc";
	static final String BOOKMARK = "zwobookmark";
	static final String SELECT = "zwoselect";
	static final String COLOR = "zwocolor";
	static final String PAGING = "zwopaging";
	static final String NEW_NOTICE = "zworenewnotice";
	static final String MENU = "menu";
	
	//Text Selection
	static final String SELECTION_SHOW_PANEL = "selectionShowPanel";
	static final String SELECTION_HIDE_PANEL = "selectionHidePanel";
	static final String SELECTION_CLEAR = "selectionClear";
	static final String SELECTION_COPY_TO_CLIPBOARD = "selectionCopyToClipboard";
	static final String SELECTION_SHARE = "selectionShare";
	static final String SELECTION_NOTE = "selectionNote";
	/**
	 * MODI_NOTE and SHARE_NOTE are listed with selection actions but their values lack the
	 * selection prefix.
	 */
	static final String MODI_NOTE="modiNote";
	static final String SHARE_NOTE="shareNote";
	static final String SELECTION_CORRECT = "selectionCorrect";
	static final String MENU_NOTE = "menuNote";
	
	// Navigation
	static final String PREVIOUS_PAGE = "previousPage";
	static final String NEXT_PAGE = "nextPage";
	/**
	 * The volume-key ids are distinct from PREVIOUS_PAGE and NEXT_PAGE.
	 */
	static final String VOLUME_KEY_SCROLL_FORWARD = "volumeKeyScrollForward";
	static final String VOLUME_KEY_SCROLL_BACKWARD = "volumeKeyScrollBackward";
	
	/**
	 * Listed after the navigation group, but uses the zwo prefix like the tab ids.
	 */
	static final String READING_JUMP= "zworeadingjump";
	
}
