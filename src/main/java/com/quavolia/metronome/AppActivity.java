/*
 * A full-screen metronome screen that keeps a tempo in a number field, names that tempo, and
 * clicks a sound at that rate while swinging a seek bar. The arrow buttons step the field by the
 * checked radio amount. The reset button stops playback and puts 60 back in the field. The
 * play/stop button turns the field into a millisecond interval and hands it to TimerStart.
 * TimerStart runs one self-reposting Runnable on a Handler. That Handler and Runnable pair is the
 * shared state that reset, each new start and onDestroy cancel before anything else.
 */
package com.quavolia.metronome;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class AppActivity extends AppCompatActivity
{
    /**
     * The current timer and its tick. Both stay null until the first TimerStart, which is why
     * every cancel checks handle first.
     */
    Handler handle = null;
    Runnable runnable = null;
    /**
     * The interval the tick reposts itself with. It is fixed at start, so editing the field while
     * playing changes nothing until stop and start again.
     */
    int ZAMANARALIGI = 0;
    TextView txt;
    int zaman;
    int ss = 0;
    /**
     * play and stop are always set as opposites. A press stops when play is true and starts only
     * when stop is true and the tempo is positive.
     */
    boolean play = false;
    boolean stop = true;
    /**
     * This count is never reset, so after a restart the first beat's bar position follows the
     * parity left over from the last run.
     */
    int beatCount = 0;
    public MediaPlayer mPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call fails.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try
        {
            // getSupportActionBar can return null, for example under a theme without one. The
            // catch makes that case a no-op.
            ActionBar ab = getSupportActionBar();
            ab.hide();
        }
        catch (NullPointerException e){}
        setContentView(R.layout.activity_app);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Hides the status and navigation bars as well as the title, so the layout fills the
        // screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        mPlayer = new MediaPlayer();
        mPlayer = MediaPlayer.create(this, R.raw.tik2);
        // With looping off, each start() call gives a single tick per beat.
        mPlayer.setLooping(false);
        TextView tempoName = findViewById(R.id.textViewTIP);
        TextView reset = findViewById(R.id.textViewRESET);
        reset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // the timer only exists once play has been pressed
                if (handle != null)
                {
                    handle.removeCallbacks(runnable);
                }
                play = false;
                stop = true;
                ImageView playstop = findViewById(R.id.imageButtonPlayStop);
                Drawable icon = getResources().getDrawable(R.drawable.play);
                playstop.setImageDrawable(icon);
                EditText tempoField = findViewById(R.id.editTextNumber);
                // Setting the text fires afterTextChanged, so the label also changes, here to
                // "Larghetto".
                tempoField.setText("60");
            }
        });
        EditText tempoField = findViewById(R.id.editTextNumber);
        tempoField.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // a cleared field has no tempo to name
                if (editable.toString().isEmpty())
                {
                    return;
                }
                // The ranges do not overlap, so at most one branch sets the label. A value above
                // 300 matches none and leaves the previous name showing.
                if (Integer.parseInt(editable.toString()) >=0 && Integer.parseInt(editable.toString()) <=19 )
                {
                    tempoName.setText("Larghissimo");
                }
                if (Integer.parseInt(editable.toString()) >=20 && Integer.parseInt(editable.toString()) <=39 )
                {
                    tempoName.setText("Grave");
                }
                if (Integer.parseInt(editable.toString()) >=40 && Integer.parseInt(editable.toString()) <=59 )
                {
                    tempoName.setText("Lento/Largo");
                }
                if (Integer.parseInt(editable.toString()) >=60 && Integer.parseInt(editable.toString()) <=65 )
                {
                    tempoName.setText("Larghetto");
                }
                if (Integer.parseInt(editable.toString()) >=66 && Integer.parseInt(editable.toString()) <=75 )
                {
                    tempoName.setText("Adagio");
                }
                if (Integer.parseInt(editable.toString()) >=76 && Integer.parseInt(editable.toString()) <=107 )
                {
                    tempoName.setText("Andante");
                }
                if (Integer.parseInt(editable.toString()) >=108 && Integer.parseInt(editable.toString()) <=119 )
                {
                    tempoName.setText("Moderato");
                }
                if (Integer.parseInt(editable.toString()) >=120 && Integer.parseInt(editable.toString()) <=139 )
                {
                    tempoName.setText("Allegro");
                }
                if (Integer.parseInt(editable.toString()) >=140 && Integer.parseInt(editable.toString()) <=167 )
                {
                    tempoName.setText("Vivace");
                }
                if (Integer.parseInt(editable.toString()) >=168 && Integer.parseInt(editable.toString()) <=199 )
                {
                    tempoName.setText("Presto");
                }
                if (Integer.parseInt(editable.toString()) >=200 && Integer.parseInt(editable.toString()) <=300 )
                {
                    tempoName.setText("Prestissimo");
                }

            }
        });


        ImageView sol = findViewById(R.id.imageViewSOL);
        ImageView sag = findViewById(R.id.imageViewSAG);
        sol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioButton bir = findViewById(R.id.radioButton1);
                RadioButton bes = findViewById(R.id.radioButton5);
                RadioButton on = findViewById(R.id.radioButton10);
                EditText tempoField = findViewById(R.id.editTextNumber);
                // a cleared field has no tempo to step
                if (tempoField.getText().toString().isEmpty()) return;
                int sayi = Integer.parseInt(tempoField.getText().toString());

                // The bound is checked before and after stepping, and the field is written only if
                // the result stays within 0 to 300. With step 5 and 298, the result is 303, so the
                // field stays at 298; with step 1 and 0, the result is -1 and is dropped. The text
                // change then renames the tempo.
                if(bir.isChecked() == true && sayi<=300&&sayi>=0){sayi--;if(sayi<=300&&sayi>=0){tempoField.setText(String.valueOf(sayi));}}
                if(bes.isChecked() == true && sayi<=300&&sayi>=0){sayi-=5;if(sayi<=300&&sayi>=0){tempoField.setText(String.valueOf(sayi));}}
                if(on.isChecked() == true && sayi<=300&&sayi>=0){sayi-=10;if(sayi<=300&&sayi>=0){tempoField.setText(String.valueOf(sayi));}}

            }
        });
        sag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioButton bir = findViewById(R.id.radioButton1);
                RadioButton bes = findViewById(R.id.radioButton5);
                RadioButton on = findViewById(R.id.radioButton10);
                EditText tempoField = findViewById(R.id.editTextNumber);
                // a cleared field has no tempo to step
                if (tempoField.getText().toString().isEmpty()) return;
                int sayi = Integer.parseInt(tempoField.getText().toString());

                // Same bounds as the decrease: with step 10 and 295, the result is 305, so the
                // field is not written.
                if(bir.isChecked() == true && sayi<=300&&sayi>=0){sayi++;if(sayi<=300&&sayi>=0){tempoField.setText(String.valueOf(sayi));}}
                if(bes.isChecked() == true && sayi<=300&&sayi>=0){sayi+=5;if(sayi<=300&&sayi>=0){tempoField.setText(String.valueOf(sayi));}}
                if(on.isChecked() == true && sayi<=300&&sayi>=0){sayi+=10;if(sayi<=300&&sayi>=0){tempoField.setText(String.valueOf(sayi));}}

            }
        });
        ImageView playstop = findViewById(R.id.imageButtonPlayStop);
        playstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText tempoField = findViewById(R.id.editTextNumber);
                String typed = tempoField.getText().toString();
                int tempo = typed.isEmpty() ? 0 : Integer.parseInt(typed);
                int msPerMinute = 60000;
                // Milliseconds between beats, since 60000 is the number of ms in a minute: 120
                // gives 500, and 70 gives 857 because integer division truncates. A cleared field
                // or 0 has no beat: the press can stop the metronome but not start it.
                int beatInterval = tempo > 0 ? msPerMinute/tempo : msPerMinute;

                ImageView playstop = findViewById(R.id.imageButtonPlayStop);

                // Stopping works whatever the field holds. Restarting the timer in "dur" mode
                // replaces the clicking tick with one that plays nothing and leaves the bar where
                // it is.
                if(play)
                {
                    stop = true;
                    play = false;
                    Drawable icon = getResources().getDrawable(R.drawable.play);
                    playstop.setImageDrawable(icon);
                    TimerStart(beatInterval,"dur");
                }
                else if(stop && tempo > 0)
                {
                    play = true;
                    stop= false;
                    Drawable icon = getResources().getDrawable(R.drawable.stop);
                    playstop.setImageDrawable(icon);
                    TimerStart(beatInterval,"cal");
                }
            }
        });



    }
    /**
     * tekrar is the beat interval in ms. Each call first removes the pending tick of the timer it
     * replaces, so no beat of an earlier start runs on.
     */
    public void TimerStart(int tekrar,String fiil){
        // A start replacing a running timer must cancel here, or two ticks would interleave clicks
        // at different rates.
        if (handle != null) handle.removeCallbacks(runnable);
        ZAMANARALIGI = tekrar;
        zaman = 0;
        // The Handler binds to the calling thread's Looper, here the UI thread, so the tick may
        // touch views and the player directly.
        handle = new Handler();
        runnable = new Runnable() {
            public void run() {
                if(zaman==zaman){
                    if(fiil.equals("dur")){handle.removeCallbacks(runnable);}
                    if(fiil.equals("cal"))
                    {
                            // Beats alternate the bar between 100 and 0. For example, beat 1 sets
                            // 100, beat 2 sets 0 and beat 3 sets 100, so the bar swings once per
                            // click.
                            Playing();
                            beatCount ++;
                        if(beatCount%2==1)
                        {
                            SeekBar seek = findViewById(R.id.seekBar);
                            seek.setProgress(100);
                        }
                        else
                        {
                            SeekBar seek = findViewById(R.id.seekBar);
                            seek.setProgress(0);
                        }

                    }
                }
                // Each tick schedules the next one ZAMANARALIGI ms later. At 120 BPM that is every
                // 500 ms, until removeCallbacks cancels the pending post.
                handle.postDelayed(runnable, ZAMANARALIGI);
            }
        };
        // Calling run() directly sounds the first beat at once instead of after a full interval,
        // and that call also posts the second beat.
        runnable.run();
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // the beat and the player end with the screen
        if (handle != null) handle.removeCallbacks(runnable);
        // The pending tick is removed first, so no later beat calls start() on a player that has
        // already been released.
        mPlayer.release();
    }
    public void Playing()
    {
        // Only onDestroy releases the player, so this stays valid for as long as the timer can
        // fire.
        mPlayer.start();
    }
}
