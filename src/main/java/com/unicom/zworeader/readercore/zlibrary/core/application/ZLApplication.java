/*
 * Base for the application object, whose constructor publishes the most recently created instance
 * through getInstance; subclasses supply key bindings and file opening. It keeps the current view
 * and an optional ApplicationWindow, and most window-forwarding methods check for a null window
 * first. Actions and popup panels live in id-keyed maps, and a key press goes from binding to
 * action id to ZLAction.checkAndRun. A Timer repeats registered Runnables; ones registered while
 * it is stopped are kept and scheduled when startTimer runs.
 */
package com.unicom.zworeader.readercore.zlibrary.core.application;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApplicationWindow;
import unnamed.CheckState;
import unnamed.CurlCallback;

public abstract class ZLApplication {
	
	public static final String NO_ACTION_KEY = "none";
	/**
	 * Overwritten by every constructor call, so the last object created is the one returned.
	 */
	private static ZLApplication instance;
	
	public ApplicationWindow window;
	private ZLView view;
	
	public float scale;
	public boolean isDirty = false;
	
	public static ZLApplication getInstance() {
		return instance;
	}
	
	/**
	 * A null view is ignored and the previous one kept. Otherwise the main widget, if the window
	 * supplies one, is reset and refreshed, and the active popup is hidden.
	 */
	public final void setView(ZLView v) {
		if (v != null) {
			view = v;
			CurlCallback w = getWidget();
			if (w != null) {
				w.reset();
				w.refresh();
			}	
			hidePopup();	
		}
	}
	
	public final ZLView getView() {
		return view;
	}
	public abstract ZLKeyBindings getKeyBindings();
	
	public final void setWindow(ApplicationWindow window) {
		this.window = window;
	}
	
	public ZLApplication() {
		// Runs before any subclass constructor body, so getInstance can return an object whose
		// subclass fields are not yet initialised.
		instance = this;
	}
	
	public void refreshView() {
		// Re-applying the same view repeats setView's reset, refresh and popup hiding; nothing
		// happens if no view was ever set.
		setView(view);
	}
	
	public abstract void openFile(ZLFile file);

	protected void showMessage(String key) {
		if (window != null) {
			window.showMessage(key);
		}
	}

	protected void postAction(String actionId, Runnable action) {
		if (window != null) {
			window.postAction(actionId, action);
		}
	}
	
	public final CurlCallback getWidget() {
		return window != null ? window.getWidget() : null;
	}
	
	public final CurlCallback getSecondaryWidget() {
		return window != null ? window.getSecondaryWidget() : null;
	}
	
	public final void repaintWidgets() {
		getWidget().repaint();
		getSecondaryWidget().repaint();
	}
	
	public final void updatePopups() {
		if (window != null) {
			window.refresh();
		}
		// Every registered popup is updated, whether shown or not, after the window refresh.
		for (PopupPanel p : getPopups()) {
			p.update();
		}
	}
	
	private PopupPanel activePopup;
	public final void hidePopup() {
		hideActivePopup();
	}
	public final void hideActivePopup() {
		if (activePopup != null) {
			activePopup.hide_();
			activePopup = null;
		}
	}	
	public final void showPopup(String popupId) {
		// At most one popup is active: the previous one is hidden first, and an unknown id leaves
		// none active.
		hideActivePopup();
		activePopup = popups.get(popupId);
		if (activePopup != null) {
			activePopup.show_();
		}
	}

	final HashMap<String,PopupPanel> popups = new HashMap<String,PopupPanel>();

	public static abstract class PopupPanel {
		public PopupPanel(ZLApplication Application) {
			// getId is called here before subclass fields are initialised, so an id kept in such a
			// field would still be null. A later panel with the same id replaces the earlier one
			// in the map.
			Application.popups.put(getId(), this);
			this.Application = Application;
		}
		public abstract String getId();
		protected abstract void show_();
		protected abstract void hide_();
		protected abstract void update();
		protected final ZLApplication Application;
	}

	private final HashMap<String,ZLAction> actions = new HashMap<String,ZLAction>();

	public static abstract class ZLAction {
		public boolean isVisible() {
			return true;
		}

		/**
		 * Defaults to visibility, so a hidden action is also disabled unless a subclass overrides
		 * this.
		 */
		public boolean isEnabled() {
			return isVisible();
		}

		public CheckState isChecked() {
			return CheckState.B3_UNDEFINED;
		}

		/**
		 * The return value tells the caller whether run actually happened.
		 */
		public final boolean checkAndRun(Object ... params) {
			if (isEnabled()) {
				run(params);
				return true;
			} else {
				return false;
			}
		}
		protected abstract void run(Object ... params);
	}

	public final void addAction(String actionId, ZLAction action) {
		// An action added under an existing id replaces the earlier one.
		actions.put(actionId, action);
	}

	public final void removeAction(String actionId) {
		actions.remove(actionId);
	}

	public final boolean isActionVisible(String actionId) {
		ZLAction action = actions.get(actionId);
		return (action != null) && action.isVisible();
	}

	public final boolean isActionEnabled(String actionId) {
		ZLAction action = actions.get(actionId);
		return (action != null) && action.isEnabled();
	}

	/**
	 * Unknown ids and disabled actions are ignored, and the checkAndRun result is dropped.
	 */
	public final void runAction(String actionId, Object ... params) {
		ZLAction action = actions.get(actionId);
		if (action != null) {
			action.checkAndRun(params);
		}
	}

	public final boolean hasBinding(int key, boolean longPress) {
		String actionId = getKeyBindings().getBinding(key, longPress);
		// A binding to NO_ACTION_KEY counts as no binding.
		return (actionId != null) && !NO_ACTION_KEY.equals(actionId);
	}

	public final boolean runBinding(int key, boolean longPress) {
		// Unlike hasBinding, NO_ACTION_KEY is looked up like any id; true comes back only when an
		// enabled action is registered under the bound id, and it runs with no params.
		String actionId = getKeyBindings().getBinding(key, longPress);
		if (actionId != null) {
			ZLAction action = actions.get(actionId);
			return (action != null) && action.checkAndRun();
		}
		return false;
	}

	public void resetWidget() {
		if (window != null) {
			window.resetWidget();
		}
	}

	public boolean isWidgetDisplayed() {
		return (window != null) ? window.isWidgetDisplayed() : false;
	}

	public boolean onQuit() {
		onPrepareQuit();
		if (window != null) {
			window.close();
		}
		return true;
	}

	public void onPrepareQuit() {
	}

	public final Collection<PopupPanel> getPopups() {
		return popups.values();
	}

	public final PopupPanel getActivePopup() {
		return activePopup;
	}

	public final PopupPanel getPopup(String id) {
		return popups.get(id);
	}
	
	public int getWidgetState(){
		return window != null ? window.getWidgetState() : 0;
	}

	/**
	 * A fresh wrapper is made per scheduling because a java.util.TimerTask can be scheduled only
	 * once.
	 */
	private static class MyTimerTask extends TimerTask {
		private final Runnable myRunnable;

		MyTimerTask(Runnable action) {
			myRunnable = action;
		}

		@Override
		public void run() {
			myRunnable.run();
		}	
	}

	private Timer timer;
	/**
	 * pendingTasks maps each registered runnable to its period and outlives stopTimer;
	 * scheduledTasks holds only the live tasks of the current Timer.
	 */
	private final HashMap<Runnable,Long> pendingTasks = new HashMap<Runnable,Long>();
	private final HashMap<Runnable,TimerTask> scheduledTasks = new HashMap<Runnable,TimerTask>();

	private void scheduleTask(Runnable task, long delay) {
		MyTimerTask stask = new MyTimerTask(task);
		// First run after half the period, then every period: delay 1000 runs at about 500 ms,
		// then every 1000 ms, on the Timer's own thread.
		timer.schedule(stask, delay / 2, delay);
		scheduledTasks.put(task, stask);
	}

	public final synchronized void startTimer() {
		// Only the first call after a stop creates a Timer; it then schedules every registered
		// runnable.
		if (timer == null) {
			timer = new Timer();
			for (Map.Entry<Runnable,Long> e : pendingTasks.entrySet()) {
				scheduleTask(e.getKey(), e.getValue());
			}
		}
	}

	public final synchronized void stopTimer() {
		if (timer != null) {
			// Cancelling the Timer discards all its tasks, so their map is cleared while
			// pendingTasks is kept for the next startTimer.
			timer.cancel();
			timer = null;
			scheduledTasks.clear();
		}
	}

	public final synchronized void scheduleRunnable(Runnable runnable, long delay) {
		// Cancelling first means registering the same runnable again replaces its period instead
		// of scheduling it twice.
		cancelRunnable(runnable);
		pendingTasks.put(runnable, delay);
		if (timer != null) {
			scheduleTask(runnable, delay);
		}
	}

	public final synchronized void cancelRunnable(Runnable runnable) {
		// A runnable that was never registered leaves both maps unchanged.
		TimerTask stask = scheduledTasks.get(runnable);
		if (stask != null) {
			stask.cancel();
			scheduledTasks.remove(runnable);
		}
		pendingTasks.remove(runnable);
	}
}
