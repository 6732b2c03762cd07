/*
 * Stand-in for the phone: Robolectric is the Android host here.
 * It launches the app's launcher activity as the launcher does, gives the host's media player
 * what it needs to play dice_throw, then reads lines from standard input and does what a finger would:
 *   d4 d6 d8 d10 d12 d20 d100   tap that die button
 *   dice N                      drag the seek bar to N dice, printing the dialog's text while it is open
 *   clear, about                pick that item of the options menu
 * After each line it prints the label and the board. It ends at end of input.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.SeekBar;
import android.widget.TextView;
import com.brisaro.dice.R;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Phone {

	static final Map<String, Integer> BUTTONS = Map.of(
			"d4", R.id.icon_button_d4, "d6", R.id.icon_button_d6, "d8", R.id.icon_button_d8,
			"d10", R.id.icon_button_d10, "d12", R.id.icon_button_d12, "d20", R.id.icon_button_d20,
			"d100", R.id.icon_button_d100);
	static final Map<String, Integer> MENU = Map.of("clear", R.id.clear_diplay, "about", R.id.about);

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Phone.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	Activity activity;

	@Test
	public void use() throws Exception {
		// The host's player plays any sound the app names, for as long as dice_throw lasts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		activity = Robolectric.buildActivity(launcher, launch).setup().get();
		Menu menu = new RoboMenu(activity);
		// On a phone the system calls onCreateOptionsMenu itself with a platform menu. Here it is
		// called once by hand with a RoboMenu, and items are then picked by id without the menu
		// ever being shown.
		activity.onCreateOptionsMenu(menu);
		show();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+");
			if (BUTTONS.containsKey(words[0])) {
				activity.findViewById(BUTTONS.get(words[0])).performClick();
			} else if (words[0].equals("dice") && words.length == 2 && words[1].matches("\\d{1,9}")) {
				drag(Integer.parseInt(words[1]));
			} else if (MENU.containsKey(words[0])) {
				activity.onOptionsItemSelected(menu.findItem(MENU.get(words[0])));
			} else {
				if (!words[0].isEmpty()) {
					System.out.println("words: d4 d6 d8 d10 d12 d20 d100, dice N, clear, about");
				}
				continue;
			}
			shadowOf(Looper.getMainLooper()).idle();
			show();
		}
	}

	/** Drags the seek bar to n dice through the listener the activity registered on it. */
	void drag(int n) {
		SeekBar bar = activity.findViewById(R.id.seekBar1);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		// setProgress reports the change with fromUser false, whereas a finger drag reports true
		// and passes through every value in between.
		bar.setProgress(n - 1);
		TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.text);
		System.out.println("(dialog) " + text.getText());
		listener.onStopTrackingTouch(bar);
	}

	void show() {
		System.out.println("== " + ((TextView) activity.findViewById(R.id.textView3)).getText() + " ==");
		System.out.print(((TextView) activity.findViewById(R.id.textView1)).getText());
	}
}
