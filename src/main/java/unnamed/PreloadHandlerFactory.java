/*
 * Picks the chapter preload handler for a book's type from a lazily created list of handler
 * instances.
 */
package unnamed;

import java.util.ArrayList;

public class PreloadHandlerFactory {

	private ArrayList<ChapterPreloadHandler> handlerList = new ArrayList<ChapterPreloadHandler>();
	private static PreloadHandlerFactory factory;

	private PreloadHandlerFactory() {
		handlerList.add(new OnlineTxtPreloadHandler());
		handlerList.add(new TxtPreloadHandler());
		handlerList.add(new EpubPreloadHandler());
	}

	/** 选择支持该书籍类型的预读处理器，没有则返回null */
	public static ChapterPreloadHandler selectHandler(BookModelCache modelSource) {
		// Handlers are checked in insertion order and the first match wins; the instances are
		// shared across calls, so fields they store persist between preloads.
		if (factory == null) {
			factory = new PreloadHandlerFactory();
		}
		ChapterPreloadHandler target = null;
		for (ChapterPreloadHandler m : factory.handlerList) {
			if (m.supportsBookType(modelSource.getType2())) {
				target = m;
				break;
			}
		}
		return target;
	}
}
