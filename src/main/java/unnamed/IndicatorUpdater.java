package unnamed;

/** Told by a banner flipper when its shown page changed, so the page dots can follow. */
public interface IndicatorUpdater {

	void updateIndicators();
}
