/*
 * Drives the metronome screen through Robolectric as a user would: it opens the activity from the
 * launcher intent, types tempos, presses the arrows, play/stop and reset, and advances the main
 * looper's clock to check the beat. Each test gets a fresh activity from the setup method, which
 * also counts every finished click sound on the activity's player. Timing checks rely on the 100
 * ms click length set before launch and on a beat of 60000 / tempo ms, so 120 gives 500 ms and 60
 * gives 1000 ms.
 */
package com.quavolia.metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
    /**
     * Kept so a test can walk the activity through pause, stop and destroy after setup.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private EditText tempo;
    private TextView name;
    private ImageView playStop;
    private SeekBar seek;
    /**
     * Number of click sounds the player has finished; with a 100 ms sound, a click started at time
     * t counts at t + 100.
     */
    private int clicks;

    @Before
    public void openFromLauncher()
    {
        // Robolectric has no media decoder: the host says how long the click lasts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quavolia.metronome");
        // Every test fails early here if the launcher intent no longer resolves to AppActivity.
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so views and
        // window flags are ready to read.
        controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        activity = controller.get();
        tempo = activity.findViewById(R.id.editTextNumber);
        name = activity.findViewById(R.id.textViewTIP);
        playStop = activity.findViewById(R.id.imageButtonPlayStop);
        seek = activity.findViewById(R.id.seekBar);
        // A MediaPlayer holds one completion listener, so this one takes the place of any the
        // activity set.
        activity.mPlayer.setOnCompletionListener(player -> clicks++);
    }

    private void idle(long ms)
    {
        // Advances the main looper's clock and runs each task that falls due, so beats and click
        // completions happen without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private int shown()
    {
        // Tells play and stop apart by the resource id the drawable was created from.
        return shadowOf(playStop.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void screenOpensFullScreenAt60()
    {
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Passes whether the action bar is absent or only hidden.
        assertTrue(activity.getSupportActionBar() == null || !activity.getSupportActionBar().isShowing());
        assertEquals("60", tempo.getText().toString());
        assertEquals("Larghetto", name.getText().toString());
        assertEquals(R.drawable.play, shown());
    }

    @Test
    public void typedTempoIsNamedByItsBand()
    {
        String[][] bands = {{"0", "Larghissimo"}, {"19", "Larghissimo"}, {"20", "Grave"},
                {"39", "Grave"}, {"40", "Lento/Largo"}, {"59", "Lento/Largo"}, {"65", "Larghetto"},
                {"66", "Adagio"}, {"75", "Adagio"}, {"76", "Andante"}, {"107", "Andante"},
                {"108", "Moderato"}, {"119", "Moderato"}, {"120", "Allegro"}, {"139", "Allegro"},
                {"140", "Vivace"}, {"167", "Vivace"}, {"168", "Presto"}, {"199", "Presto"},
                {"200", "Prestissimo"}, {"300", "Prestissimo"}};
        for (String[] band : bands)
        {
            tempo.setText(band[0]);
            // The tempo doubles as the assertion message, so a failure names the value that got
            // the wrong band.
            assertEquals(band[0], band[1], name.getText().toString());
        }
        // neither an emptied field nor a tempo above 300 has a name of its own
        tempo.setText("");
        assertEquals("Prestissimo", name.getText().toString());
        tempo.setText("301");
        assertEquals("Prestissimo", name.getText().toString());
        // the field takes three digits, so a long number cannot overflow the parse
        tempo.setText("12345678901");
        // The text is cut to 123, which lies in the 120–139 Allegro band.
        assertEquals("Allegro", name.getText().toString());
    }

    @Test
    public void arrowsStepByTheCheckedStepWithin0To300()
    {
        ImageView down = activity.findViewById(R.id.imageViewSOL);
        ImageView up = activity.findViewById(R.id.imageViewSAG);
        // Step 1 is checked at start, so 60 becomes 61.
        up.performClick();
        assertEquals("61", tempo.getText().toString());
        ((RadioButton) activity.findViewById(R.id.radioButton5)).setChecked(true);
        down.performClick();
        // Step 5 takes 61 to 56, which drops from Larghetto into Lento/Largo.
        assertEquals("56", tempo.getText().toString());
        assertEquals("Lento/Largo", name.getText().toString());
        ((RadioButton) activity.findViewById(R.id.radioButton10)).setChecked(true);
        up.performClick();
        assertEquals("66", tempo.getText().toString());

        tempo.setText("3");
        // A step that would leave 0–300 is refused, not clamped: 3 − 10 and 295 + 10 both leave
        // the value as it was.
        down.performClick();
        assertEquals("3", tempo.getText().toString());
        tempo.setText("295");
        up.performClick();
        assertEquals("295", tempo.getText().toString());
        ((RadioButton) activity.findViewById(R.id.radioButton1)).setChecked(true);
        tempo.setText("0");
        down.performClick();
        assertEquals("0", tempo.getText().toString());
        tempo.setText("300");
        up.performClick();
        assertEquals("300", tempo.getText().toString());
        down.performClick();
        assertEquals("299", tempo.getText().toString());
        // With nothing typed, neither arrow writes a number.
        tempo.setText("");
        down.performClick();
        up.performClick();
        assertEquals("", tempo.getText().toString());
    }

    @Test
    public void playClicksAndSwingsOnceABeatAndTheSameButtonStops()
    {
        tempo.setText("120");
        playStop.performClick();
        assertEquals(R.drawable.stop, shown());
        // At 120 the beat is 500 ms, and the first swing to 100 happens on the press itself.
        assertEquals(100, seek.getProgress());
        idle(499);
        assertEquals(100, seek.getProgress());
        assertEquals(1, clicks);
        idle(1);
        // The second beat falls at 500 ms and swings the bar back to 0.
        assertEquals(0, seek.getProgress());
        idle(500);
        assertEquals(100, seek.getProgress());
        idle(150);
        // Clicks start at 0, 500 and 1000 ms and each ends 100 ms later, so by 1150 ms three have
        // finished.
        assertEquals(3, clicks);

        playStop.performClick();
        assertEquals(R.drawable.play, shown());

        // an emptied field or 0 has no beat to start, but the press still stops a running one
        for (String none : new String[] {"0", ""})
        {
            tempo.setText(none);
            playStop.performClick();
            assertEquals(R.drawable.play, shown());
            tempo.setText("120");
            playStop.performClick();
            tempo.setText(none);
            playStop.performClick();
            assertEquals(R.drawable.play, shown());
        }
        // Lets the click started by the last press finish before the count is frozen.
        idle(150);
        int heard = clicks;
        idle(2000);
        assertEquals(heard, clicks);

        // leaving the screen ends the beat and frees the player
        tempo.setText("120");
        playStop.performClick();
        idle(150);
        heard = clicks;
        // Taking the activity to destroy must cancel pending beats and release the player, which
        // leaves it in END.
        controller.pause().stop().destroy();
        idle(2000);
        assertEquals(heard, clicks);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mPlayer).getState());
    }

    @Test
    public void stopLeavesNoBeatAndARestartBeatsEvenly()
    {
        playStop.performClick();
        idle(1500);
        playStop.performClick();
        int progress = seek.getProgress();
        // The extra 200 ms lets a click already sounding finish before the count is taken.
        idle(200);
        int heard = clicks;
        idle(5000);
        assertEquals(heard, clicks);
        assertEquals(progress, seek.getProgress());

        playStop.performClick();
        // At the default 60 the beat is 1000 ms; holding for 999 ms and moving at 1000 shows the
        // restart counts from the new press, not from the stopped schedule.
        for (int beat = 0; beat < 4; beat++)
        {
            progress = seek.getProgress();
            idle(999);
            assertEquals(progress, seek.getProgress());
            idle(1);
            assertNotEquals(progress, seek.getProgress());
        }
    }

    @Test
    public void resetStopsAndSets60SoThatOnePressPlaysAgain()
    {
        tempo.setText("120");
        playStop.performClick();
        idle(200);
        activity.findViewById(R.id.textViewRESET).performClick();
        assertEquals("60", tempo.getText().toString());
        assertEquals("Larghetto", name.getText().toString());
        assertEquals(R.drawable.play, shown());
        int heard = clicks;
        int progress = seek.getProgress();
        idle(3000);
        assertEquals(heard, clicks);
        assertEquals(progress, seek.getProgress());

        playStop.performClick();
        assertEquals(R.drawable.stop, shown());
        // At 60, clicks start at 0, 1000 and 2000 ms and end by 2100, so 2150 ms adds exactly
        // three.
        idle(2150);
        assertEquals(heard + 3, clicks);
    }
}
