/*
 * Adds a full-screen view straight to the system WindowManager rather than to the activity's own
 * window, drawing gears, doors, a lock and a gun button above other apps. Tapping the gun button
 * plays a shot sound and vibrates when those PrefManager flags are not "0". It then swaps the lock
 * for the unlocked image, runs the bullet, gear and door animations and restarts
 * LockscreenService. removeOverlay is scheduled three seconds later to take the view away and
 * finish. SetLayout places and sizes every view from design coordinates, and the activity ignores
 * back presses.
 */
package com.example.ashir.screenlocker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class StartApp extends Activity {

    WindowManager.LayoutParams mLayoutParams;
    public static WindowManager wm;
    View view;
    LayoutInflater inflate;
    ImageView LeftDoor,RightDoor,Bg;
    ImageView Gear1,Gear2,Bullets,Gun,UpperSlice,Gunbutton;
    ImageView Lock,UnLock;
    /**
     * A new player is created on each tap, and its completion listener releases it.
     */
    public MediaPlayer mp;
    AudioManager audioManager;
    SetLayout set;
    LinearLayout adslayout;
    ImageView BloodDetectorSelection,LieDetectorSelection,BloodSugarSelection,WeightMachineSelection;
    ImageView Chogat,Base;




    Handler Clockhandler=new Handler();
    /**
     * Removes the overlay view and finishes the activity. removeCallbacks drops any copy of this
     * runnable still queued, and the catch absorbs a removeView on a view that is no longer
     * attached.
     */
    final Runnable removeOverlay = new Runnable() {
        public void run() {
            try {
                Log.d("check","hahaha");
                wm.removeView(view);
                Clockhandler.removeCallbacks(removeOverlay);
                finish();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        set=new SetLayout(getBaseContext(),this);
        // This turns on hardware acceleration for the activity's own window; the overlay asks for
        // it again through its own layout flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The window manager comes from the application context and is kept in a static field, so
        // the added view stays on screen until removeOverlay or onDestroy removes it.
        wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The overlay fills the screen as a system-level window type. FLAG_NOT_FOCUSABLE keeps it
        // from taking key focus, and TRANSLUCENT lets transparent parts of the layout show what
        // lies beneath.
        mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                ,PixelFormat.TRANSLUCENT);
        // The view is inflated with no parent because the window manager, not a view group, hosts
        // it.
        view = inflate.inflate(R.layout.start, null);
        wm.addView(view, mLayoutParams);


        LeftDoor=(ImageView)view.findViewById(R.id.LeftDoor);
        RightDoor=(ImageView)view.findViewById(R.id.RightDoor);
        Gear1=(ImageView)view.findViewById(R.id.Gear1);
        Gear2=(ImageView)view.findViewById(R.id.Gear2);
        Lock=(ImageView)view.findViewById(R.id.Lock);
        UnLock=(ImageView)view.findViewById(R.id.UnlockLock);
        UpperSlice=(ImageView)view.findViewById(R.id.UpperSlice);
        Gun=(ImageView)view.findViewById(R.id.Gun);
        Bullets=(ImageView)view.findViewById(R.id.bullets);
        Gunbutton=(ImageView)view.findViewById(R.id.Gunbutton);
        Bg=(ImageView)view.findViewById(R.id.bg);
        // Both gears turn slowly while idle, until a tap replaces these animations through
        // clockwise and Anticlockwise.
        Animation animation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slow_rotate_anticlockwise);
        Gear1.startAnimation(animation);
        Animation animation2= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slow_rotate_clockwise);
        Gear2.startAnimation(animation2);

        Gunbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound plays for any stored value other than "0", on the music stream.
                if (!new PrefManager(getApplicationContext()).getEnableSound().equals("0")) {
                    try {
                        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        mp = MediaPlayer.create(StartApp.this, R.raw.fire);
                        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mp.start();
                        mp.setOnCompletionListener(MediaPlayer::release);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!new PrefManager(getApplicationContext()).getEnableVibration().equals("0")) {
                    try {
                        Log.d("heloo", "vibrate");
                        // In this pattern the values alternate off and on: wait 100 ms, vibrate
                        // 100 ms, wait 100 ms, vibrate 100 ms. A repeat index of -1 plays it once.
                        long[] pattern = {100, 100, 100, 100};
                        Vibrator v1 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        v1.vibrate(pattern, -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Lock.setVisibility(View.GONE);
                UnLock.setVisibility(View.VISIBLE);
                // Disabling the button keeps a second tap from queuing another removal and
                // starting another player.
                Gunbutton.setEnabled(false);
                BulletsAnimation();
                clockwise();
                Anticlockwise();
                LeftToRight();
                RightToLeft();
                // The 3000 ms delay gives the animations time to run before the view is removed.
                // startService on the next line runs at once, not after the delay.
                Clockhandler.postDelayed(removeOverlay, 3000);
                startService(new Intent(getApplicationContext(),LockscreenService.class));

            }
        });

        // Each value is a design unit that SetLayout converts to screen pixels. Bg sits at 0,0
        // with size 760 by 1210, and the negative Y values on the gears start them above that top
        // edge.
        set.SetRelativeLayout(Gunbutton,set.GetX(260),set.GetY(900),0,0,set.GetDesignWidth(230),set.GetDesignHeight(231));
        set.SetRelativeLayout(Bullets,set.GetX(468),set.GetY(650),0,0,set.GetDesignWidth(54),set.GetDesignHeight(139));
        set.SetRelativeLayout(Bg,set.GetX(0),set.GetY(0),0,0,set.GetDesignWidth(760),set.GetDesignHeight(1210));
        set.SetRelativeLayout(UpperSlice,set.GetX(369),set.GetY(303),0,0,set.GetDesignWidth(40),set.GetDesignHeight(80));
        set.SetRelativeLayout(UnLock,set.GetX(285),set.GetY(330),0,0,set.GetDesignWidth(208),set.GetDesignHeight(326));
        set.SetRelativeLayout(Lock,set.GetX(280),set.GetY(330),0,0,set.GetDesignWidth(230),set.GetDesignHeight(231));
        set.SetRelativeLayout(RightDoor,set.GetX(373),set.GetY(14),0,0,set.GetDesignWidth(365),set.GetDesignHeight(875));
        set.SetRelativeLayout(LeftDoor,set.GetX(18),set.GetY(14),0,0,set.GetDesignWidth(365),set.GetDesignHeight(875));
        set.SetRelativeLayout(Gear1,set.GetX(340),set.GetY(-145),0,0,set.GetDesignWidth(391),set.GetDesignHeight(387));
        set.SetRelativeLayout(Gear2,set.GetX(15),set.GetY(-146),0,0,set.GetDesignWidth(392),set.GetDesignHeight(389));
        set.SetRelativeLayout(Gun,set.GetX(259),set.GetY(600),0,0,set.GetDesignWidth(244),set.GetDesignHeight(611));

    }

    public void Anticlockwise(){
        Animation animation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_anticlockwise);
        Gear1.startAnimation(animation);
    }

    public void clockwise(){
        Animation animation2= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_clockwise);
        Gear2.startAnimation(animation2);
    }

    /**
     * The view is hidden right after its animation starts. A view with a running animation is
     * still drawn, so the bullets show for the animation's length and stay hidden afterwards.
     */
    public void BulletsAnimation(){
        Bullets.setVisibility(View.VISIBLE);
        Animation animation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bullets_animation);
        Bullets.startAnimation(animation);
        Bullets.setVisibility(View.INVISIBLE);


    }

    public void LeftToRight(){
        Animation animation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.left_to_right);
        LeftDoor.startAnimation(animation);
        // As with the bullets, the door stays drawn while its slide runs and is gone once it ends.
        LeftDoor.setVisibility(View.INVISIBLE);
    }

    public void RightToLeft(){
        Animation animation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right_to_left);
        RightDoor.startAnimation(animation);
        // One Animation instance drives both RightDoor and UpperSlice, so the two move together.
        UpperSlice.startAnimation(animation);
        Animation animationunlock= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.unlockanimation);
        UnLock.startAnimation(animationunlock);
        UnLock.setVisibility(View.INVISIBLE);
        RightDoor.setVisibility(View.INVISIBLE);
        UpperSlice.setVisibility(View.INVISIBLE);
    }

    /**
     * Slides the unlocked image with the right_to_left animation and leaves it hidden after the
     * slide ends.
     */
    public void UnlockAnimation(){
        Animation animation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.right_to_left);
        UnLock.startAnimation(animation);
        UnLock.setVisibility(View.INVISIBLE);
    }


    /**
     * Removes the overlay if the screen goes away before the gun button path has, as on a rotation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal is attempted only while the view still has a parent, so a view the gun button
        // path already took away is left alone.
        if (view.getParent() != null) {
            wm.removeView(view);
        }
    }

    /**
     * Back presses are ignored, so the back key does not close this activity.
     */
    @Override
    public void onBackPressed() {
    }
}
