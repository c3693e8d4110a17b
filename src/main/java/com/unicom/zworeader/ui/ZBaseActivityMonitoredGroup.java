/*
 * Keeps a list of MonitoredGroupCallback observers with a changed flag that gates notification, in
 * the manner of java.util.Observable. setChanged arms a single notification round.
 * notifyObserverActivitys clears the flag and copies the list under the lock, then calls each
 * observer outside the lock.
 */
package com.unicom.zworeader.ui;

import com.unicom.zworeader.widget.swipeback.SwipeBackActivityGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.MonitoredGroupCallback;

public class ZBaseActivityMonitoredGroup extends SwipeBackActivityGroup {
    List<MonitoredGroupCallback> ObserverActivitys;
    boolean changed;

    public ZBaseActivityMonitoredGroup() {
        ObserverActivitys = new ArrayList<MonitoredGroupCallback>();
        changed = false;
    }

    /**
     * Null is rejected with a NullPointerException, and an observer that is already in the list is
     * not added a second time.
     */
    public void addObserverActivity(MonitoredGroupCallback observer) {
        if (observer == null) {
            throw new NullPointerException();
        }
        synchronized (this) {
            if (!ObserverActivitys.contains(observer)) {
                ObserverActivitys.add(observer);
            }
        }
    }

    protected void clearChanged() {
        changed = false;
    }

    public int countObserverActivitys() {
        return ObserverActivitys.size();
    }

    public synchronized void deleteObserverActivity(
            MonitoredGroupCallback observer) {
        ObserverActivitys.remove(observer);
    }

    public synchronized void deleteObserverActivitys() {
        ObserverActivitys.clear();
    }

    public boolean hasChanged() {
        return changed;
    }

    public void notifyObserverActivitys() {
        notifyObserverActivitys(null);
    }

    public void notifyObserverActivitys(Object obj) {
        MonitoredGroupCallback observers[];
        synchronized (this) {
            // Without a setChanged since the last round, nobody is called. Because the flag is
            // cleared before delivery, a second notify with no new setChanged does nothing.
            if (!hasChanged()) {
                return;
            }
            clearChanged();
            int i = ObserverActivitys.size();
            observers = new MonitoredGroupCallback[i];
            ObserverActivitys.toArray(observers);
        }
        // Iterating a snapshot outside the lock lets a callback add or remove observers without
        // changing who receives this round.
        MonitoredGroupCallback snapshot[] = observers;
        int j = snapshot.length;
        for (int k = 0; k < j; k++) {
            MonitoredGroupCallback observer = snapshot[k];
            observer.onActivityEvent(this, obj);
        }

    }

    protected void setChanged() {
        changed = true;
    }
}
