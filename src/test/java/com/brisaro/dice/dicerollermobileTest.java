/*
 * Robolectric tests that launch the dicerollermobile activity fresh before each test and drive it
 * only as a user would: die buttons are clicked, the seek bar is moved through the listener the
 * activity registered, and menu items go to onOptionsItemSelected. Each test then checks the board
 * (textView1) and label (textView3) for text, colour spans and scroll position, along with the
 * activity's font, versionName and mp fields. The tap and drag helpers hold the input steps that
 * several tests share, and CountingPlayer replaces mp where a test must control and observe the
 * sound.
 */
package com.brisaro.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class dicerollermobileTest {

	/**
	 * These fields are set again by launch before every test, so no test sees another test's
	 * rolls, scroll or swapped player.
	 */
	ActivityController<dicerollermobile> controller;
	dicerollermobile activity;
	TextView board;
	TextView label;

	@Before
	public void launch() {
		// The host's part: its media player plays the dice sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// setup() takes the activity through create, start and resume and makes it visible, so
		// views have a layout and listeners are registered before any test touches them.
		controller = Robolectric.buildActivity(dicerollermobile.class).setup();
		activity = controller.get();
		board = activity.findViewById(R.id.textView1);
		label = activity.findViewById(R.id.textView3);
	}

	@Test
	public void launchShowsOneDieInTheFontAndLoadsTheTestAd() {
		// One die is the starting count, which matches a seek bar at progress 0, since drag maps n
		// dice to progress n-1.
		assertEquals("Roll 1 Dice", label.getText().toString());
		assertSame(activity.font, label.getTypeface());
		assertSame(activity.font, board.getTypeface());
		AdView banner = activity.findViewById(R.id.adView);
		// The ad stub only keeps the request passed to loadAd, so this checks that the activity
		// added the emulator id as a test device.
		assertTrue(banner.getRequest().getTestDevices().contains(AdRequest.TEST_EMULATOR));
		assertEquals("1.0", activity.versionName);
		assertNotNull(activity.mp);
	}

	@Test
	public void tappingD6RollsEachDieAndTotalsThemInTheD6Colour() {
		drag(3);
		tap(R.id.icon_button_d6);
		// With limit -1, split keeps trailing empty strings: three roll lines, the total, and the
		// two empties after the total's two newlines make six elements.
		String[] lines = board.getText().toString().split("\n", -1);
		assertEquals(6, lines.length);
		int sum = 0;
		for (int i = 0; i < 3; i++) {
			Matcher roll = Pattern.compile("\\[Roll " + (i + 1) + "\\] d6 -> (\\d+)").matcher(lines[i]);
			assertTrue(lines[i], roll.matches());
			int n = Integer.parseInt(roll.group(1));
			assertTrue(lines[i], n >= 1 && n <= 6);
			sum += n;
		}
		assertEquals("Total -> " + sum, lines[3]);
		assertEquals("", lines[4] + lines[5]);
		Spanned text = (Spanned) board.getText();
		ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		// There is one span per roll line plus one for the total, all in the d6 colour rgb(102, 0,
		// 51).
		assertEquals(4, colours.length);
		for (ForegroundColorSpan colour : colours) {
			assertEquals(Color.rgb(102, 0, 51), colour.getForegroundColor());
		}
		// The total's span ends one character before the end of the text, so the final newline is
		// left uncoloured.
		assertEquals(text.length() - 1, text.getSpanEnd(colours[3]));
		assertTrue(activity.mp.isPlaying());
	}

	@Test
	public void oneDiePrintsNoTotal() {
		tap(R.id.icon_button_d20);
		// With one die no total line is written, but the roll line still ends in the same two
		// newlines.
		assertTrue(board.getText().toString().matches("\\[Roll 1\\] d20 -> \\d+\n\n"));
	}

	@Test
	public void theSoundStartsOnlyWhenItIsNotPlaying() {
		CountingPlayer player = new CountingPlayer();
		// The activity reads its mp field on each tap, so swapping in this player lets the test
		// fix isPlaying and count the calls to start.
		activity.mp = player;
		player.playing = true;
		tap(R.id.icon_button_d4);
		assertEquals(0, player.starts);
		player.playing = false;
		tap(R.id.icon_button_d4);
		assertEquals(1, player.starts);
	}

	@Test
	public void draggingToTwentyShowsTheCountThenRollsTwentyDice() {
		SeekBar bar = activity.findViewById(R.id.seekBar1);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView count = dialog.findViewById(R.id.text);
		assertEquals("1 dice", count.getText().toString());
		assertSame(activity.font, count.getTypeface());
		// Progress 19 means 20 dice, because the count is the progress plus one, and the dialog
		// text follows the bar while the touch is still open.
		bar.setProgress(19);
		assertEquals("20 dice", count.getText().toString());
		listener.onStopTrackingTouch(bar);
		assertFalse(dialog.isShowing());
		assertEquals("Roll 20 Dice", label.getText().toString());

		tap(R.id.icon_button_d8);
		String[] lines = board.getText().toString().split("\n");
		// Without a limit, split drops trailing empty strings, so 20 roll lines plus the total
		// give 21 elements.
		assertEquals(21, lines.length);
		assertTrue(lines[19].matches("\\[Roll 20\\] d8 -> \\d+"));
		assertTrue(lines[20].startsWith("Total -> "));
		// The board is scrolled so that its last line shows.
		int bottom = board.getLayout().getLineTop(board.getLineCount());
		// The top of the line after the last one is the text's full height, so a value above the
		// view's height means overflow, and scrollY equals exactly that overflow.
		assertTrue(bottom > board.getHeight());
		assertEquals(bottom - board.getHeight(), board.getScrollY());

		// Rotated, the new screen gets the count back from the seek bar with no drag and no dialog.
		TextView rotated = controller.recreate().get().findViewById(R.id.textView3);
		assertEquals("Roll 20 Dice", rotated.getText().toString());
	}

	@Test
	public void menuClearsTheBoardAndShowsAbout() {
		// A RoboMenu takes the place of the options menu so that items can be looked up by id once
		// the activity has filled it.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		// Twenty rolls overflow the board, so clearing can be shown to reset the scroll as well as
		// the text.
		drag(20);
		tap(R.id.icon_button_d4);
		assertTrue(board.getScrollY() > 0);

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.clear_diplay)));
		assertEquals("", board.getText().toString());
		assertEquals(0, board.getScrollY());
		tap(R.id.icon_button_d4);
		assertTrue(board.getText().toString().startsWith("[Roll 1] d4 -> "));

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.about)));
		Spanned text = (Spanned) board.getText();
		assertEquals(activity.getString(R.string.about) + "\n", text.toString());
		ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		// There are two coloured ranges: dark grey ending at index 17, and magenta from 19 to 40,
		// with the two characters between them uncoloured.
		assertEquals(2, colours.length);
		assertEquals(Color.DKGRAY, colours[0].getForegroundColor());
		assertEquals(17, text.getSpanEnd(colours[0]));
		assertEquals(Color.MAGENTA, colours[1].getForegroundColor());
		assertEquals(19, text.getSpanStart(colours[1]));
		assertEquals(40, text.getSpanEnd(colours[1]));

		// An item the activity does not handle goes to the default handling, and the board stays.
		assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(0x7f0700ff)));
		assertEquals(text.toString(), board.getText().toString());

		// clear(View) empties the board for a caller.
		activity.clear(board);
		assertEquals("", board.getText().toString());
	}

	private void tap(int button) {
		// performClick runs the button's click listener at once, so the board is already updated
		// when tap returns.
		activity.findViewById(button).performClick();
	}

	/** Drags the seek bar to n dice through the listener the activity registered on it. */
	private void drag(int n) {
		SeekBar bar = activity.findViewById(R.id.seekBar1);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		// Progress is zero-based: n dice is progress n-1, so drag(3) sets 2 and drag(20) sets 19.
		bar.setProgress(n - 1);
		listener.onStopTrackingTouch(bar);
	}

	/** A player that counts the starts it is asked for. */
	static class CountingPlayer extends MediaPlayer {
		boolean playing;
		int starts;

		@Override
		public boolean isPlaying() {
			return playing;
		}

		@Override
		public void start() {
			// Because start is overridden without calling super, MediaPlayer's state checks never
			// run, and the call does nothing but count.
			starts++;
		}
	}
}
