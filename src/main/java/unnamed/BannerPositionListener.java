/*
 * Callback that is given the banner's new position when it changes.
 */
package unnamed;

public interface BannerPositionListener {

    /**
     * banner位置变化回调
     *
     * @param pos
     */
     void bannerPostitionChanged(int pos);
}
