package com.unicom.zworeader.readercore.model.action;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;

import unnamed.BoolOption;
import unnamed.EnumOption;
import unnamed.IntOption;

/**
 * The reader's page-turn and reading preferences: the page-turn animation and how a finger turns
 * pages, the auto-scroll speed, whether the open book is a local file, notes, chapter pre-download,
 * and the current network type. Several screens name one option differently; those names refer
 * to the same option object.
 */
public final class ScrollingPreferences {
	private static ScrollingPreferences instance;

	public static ScrollingPreferences getInstance() {
		if (instance == null) {
			instance = new ScrollingPreferences();
		}
		return instance;
	}

	public static enum FingerScrolling {
		byTap, byFlick, byTapAndFlick
	}

	public static enum NetworkType {
		none, wap, net, wifi
	}

	private static final String GROUP = "Scrolling";

	/** The page-turn animation. */
	public final EnumOption<ZLView.Animation> animation =
			new EnumOption<ZLView.Animation>(GROUP, "Animation", ZLView.Animation.curl);
	public final EnumOption<ZLView.Animation> animationOption = animation;

	public final EnumOption<FingerScrolling> fingerScrolling =
			new EnumOption<FingerScrolling>(GROUP, "Finger", FingerScrolling.byTapAndFlick);
	public final EnumOption<FingerScrolling> fingerScrollingOption = fingerScrolling;

	/** A flick turns the page with an animation. */
	public final BoolOption flickEnabled = new BoolOption(GROUP, "Flick", true);
	public final BoolOption animateOption = flickEnabled;

	public final BoolOption tapScrollingOption = new BoolOption(GROUP, "TapScrolling", true);
	public final BoolOption volumeKeysOption = new BoolOption(GROUP, "VolumeKeys", true);
	/** Whether a page turn flips the page (rather than moving it). */
	public final BoolOption pageFlip = new BoolOption(GROUP, "PageFlip", true);
	public final BoolOption pageFlipOption = pageFlip;

	/** Speed of automatic page turning (auto-read), 0 to 10. */
	public final IntOption autoScrollSpeed = new IntOption(GROUP, "AutoScrollSpeed", 0, 10, 2);
	public final IntOption animationSpeedOption = autoScrollSpeed;
	public final IntOption scrollSpeedOption = autoScrollSpeed;
	public final IntOption pageSpeedOption = autoScrollSpeed;
	public final IntOption scrollModeOption = autoScrollSpeed;
	public final IntOption showPageCountOption = autoScrollSpeed;

	/** Minutes before the screen goes off while reading. */
	public final IntOption pageScrollOption = new IntOption(GROUP, "ScreenTimeout", 0, 60, 5);

	/** The book being opened is a local file (not chapters from the server). */
	public final BoolOption localBook = new BoolOption(GROUP, "LocalBook", false);
	public final BoolOption localBookOption = localBook;
	public final BoolOption scrollOption = localBook;
	public final BoolOption scrollingOption = localBook;
	public final BoolOption booleanOption = localBook;
	public final BoolOption readerOption = localBook;

	/** The book came in from another application ("open with"). */
	public final BoolOption externalFileOption = new BoolOption(GROUP, "ExternalFile", false);
	/** The reader was started from a notification. */
	public final BoolOption notificationOption = new BoolOption(GROUP, "Notification", false);

	public final BoolOption notesEnabled = new BoolOption(GROUP, "Notes", true);
	public final BoolOption noteOption = notesEnabled;
	/** Notes are kept for local books only, so they are blocked while an online book is open. */
	public final BoolOption offlineOnly = new BoolOption(GROUP, "NotesBlocked", false) {
		@Override
		public boolean getValue() {
			return !isLocalBook();
		}
	};
	public final BoolOption noteBlockedOption = offlineOnly;

	/** Download the next chapters of an online book ahead of reading. */
	public final BoolOption preDownloadOption = new BoolOption(GROUP, "PreDownload", true);
	public final BoolOption chapterPreDownloadOption = preDownloadOption;
	public final BoolOption preloadChapterOption = preDownloadOption;

	/** Tell the reader when the next chapter is opened. */
	public final BoolOption readNextChapterMsg = new BoolOption(GROUP, "ReadNextChapterMsg", true);
	public final BoolOption noNetworkTipOption = new BoolOption(GROUP, "NoNetworkTip", true);

	/** The network the device is on now (read from the system each time). */
	public final NetworkSetting networkSetting = new NetworkSetting();
	public final NetworkSetting networkTypeOption = networkSetting;

	public static final class NetworkSetting extends EnumOption<NetworkType> {
		NetworkSetting() {
			super(GROUP, "NetworkType", NetworkType.none);
		}

		@Override
		public NetworkType getValue() {
			return getNetworkType();
		}

		public NetworkType getNetworkType() {
			final ZLAndroidApplication app = ZLAndroidApplication.getInstance();
			if (app == null) {
				return NetworkType.none;
			}
			final ConnectivityManager manager =
					(ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return NetworkType.none;
			}
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return NetworkType.wifi;
			}
			final String apn = info.getExtraInfo();
			if (apn != null && apn.toLowerCase().contains("wap")) {
				return NetworkType.wap;
			}
			return NetworkType.net;
		}
	}

	private ScrollingPreferences() {
	}

	public boolean isLocalBook() {
		return localBook.getValue();
	}

	/** Notes are offered for local books only. */
	public boolean supportsNotes() {
		return isLocalBook();
	}

	public boolean isShowBooknotes() {
		return supportsNotes();
	}

	/** The scrolling (browse) mode shows the text as one scrolling column. */
	public boolean isScrollMode() {
		return animation.getValue() == ZLView.Animation.browse;
	}

	/** Whether the page follows a flicking finger. */
	public boolean isEnabled() {
		return flickEnabled.getValue() && fingerScrolling.getValue() != FingerScrolling.byTap;
	}

	public boolean isVolumeKeysEnabled() {
		return volumeKeysOption.getValue();
	}

	/** Automatic page turning runs without a progress dialog. */
	public boolean skipsProgressDialog() {
		final ZLView.Animation a = animation.getValue();
		return a == ZLView.Animation.scrollbypixel || a == ZLView.Animation.rolling;
	}
}
