package unnamed;

/**
 * The screen the reader application shows in: its widgets, messages, the title, posted actions.
 */
public interface ApplicationWindow {
	void showMessage(String key);

	void postAction(String actionId, Runnable action);

	CurlCallback getWidget();

	CurlCallback getSecondaryWidget();

	void refresh();

	void resetWidget();

	boolean isWidgetDisplayed();

	void close();

	int getWidgetState();

	void setTitleText(String title);
}
