/*
 * Checks that IntOption, BoolOption and EnumOption read back stored values when built again with
 * the same group and name, which is how a restart is simulated. It also checks that an int value
 * is clamped to its range, that an unknown stored choice falls back to the default, and that
 * ConfigStorage.removeGroup clears only the named group.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reader settings (font size, page turning, colours) are kept across a restart of the app. */
@RunWith(RobolectricTestRunner.class)
public class ReaderOptionsTest {

	/**
	 * Choices are stored as text under "group:name", as the test that writes "Scrolling:Animation"
	 * directly shows.
	 */
	private enum Turn { curl, slide, none }

	@Test
	public void settingsSurviveRestart() {
		// The arguments after the group and name are the minimum, the maximum and the default: 10,
		// 40 and 20 here.
		new IntOption("Style", "Base:fontSize", 10, 40, 20).setValue(28);
		new BoolOption("Scrolling", "VolumeKeys", true).setValue(false);
		new EnumOption<Turn>("Scrolling", "Animation", Turn.curl).setValue(Turn.slide);

		// A restart builds the options anew; they read what was stored.
		assertEquals(28, new IntOption("Style", "Base:fontSize", 10, 40, 20).getValue());
		assertFalse(new BoolOption("Scrolling", "VolumeKeys", true).getValue());
		assertEquals(Turn.slide, new EnumOption<Turn>("Scrolling", "Animation", Turn.curl).getValue());
	}

	@Test
	public void intValuesAreKeptWithinRange() {
		IntOption option = new IntOption("LookNFeel", "ScreenBrightnessLevel", 20, 200, 60);
		option.setValue(500);
		// 500 is above the maximum of 200 and is stored as 200.
		assertEquals(200, option.getValue());
		option.setValue(-3);
		// -3 is stored as the minimum 20, which a newly built option reads back.
		assertEquals(20, new IntOption("LookNFeel", "ScreenBrightnessLevel", 20, 200, 60).getValue());
	}

	@Test
	public void unknownStoredChoiceReadsAsDefault() {
		// commit writes the preference at once, before the option reads it back.
		AppBootstrap.getPreferences().edit().putString("Scrolling:Animation", "gone").commit();
		// "gone" names no Turn constant, so the default curl is returned.
		assertEquals(Turn.curl, new EnumOption<Turn>("Scrolling", "Animation", Turn.curl).getValue());
	}

	@Test
	public void removingAGroupRestoresItsDefaultsOnly() {
		new IntOption("Colors", "Background", 0, 0xFFFFFF, 0xFFFFFF).setValue(0x202020);
		new IntOption("Colors", "Text", 0, 0xFFFFFF, 0).setValue(0x808080);
		new BoolOption("LookNFeel", "ShowStatusBar", false).setValue(true);

		// Only options of the Colors group return to their defaults.
		ConfigStorage.getInstance().removeGroup("Colors");

		assertEquals(0xFFFFFF, new IntOption("Colors", "Background", 0, 0xFFFFFF, 0xFFFFFF).getValue());
		assertEquals(0, new IntOption("Colors", "Text", 0, 0xFFFFFF, 0).getValue());
		// The LookNFeel value set above survives, because removeGroup touched only Colors.
		assertTrue(new BoolOption("LookNFeel", "ShowStatusBar", false).getValue());
	}
}
