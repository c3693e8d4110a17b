package unnamed;

/** A banner's gesture listener that keeps the banner's page dots up to date. */
public interface BannerIndicatorListener extends IndicatorUpdater {
}
