/*
 * Callback that receives a ZBaseActivityMonitoredGroup and an untyped extra object.
 */
package unnamed;

import com.unicom.zworeader.ui.ZBaseActivityMonitoredGroup;

public interface MonitoredGroupCallback {
    void onActivityEvent(ZBaseActivityMonitoredGroup group, Object extra);
}
