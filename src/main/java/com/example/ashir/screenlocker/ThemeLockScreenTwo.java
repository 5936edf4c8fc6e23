/*
 * Puts a full-screen, themed gun lock screen over other windows and dismisses it after the user
 * taps the gun. onCreate picks the layout and the two gun images from the "position" extra, adds
 * the view through the WindowManager, and wires the tap: the gun image swaps to its firing
 * version, both bullets animate, sound and vibration play unless turned off in PrefManager, and
 * removeOverlay runs one second later. The overlay view and WindowManager live in static fields,
 * so removeOverlay and onDestroy remove the same view.
 */
package com.example.ashir.screenlocker;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ThemeLockScreenTwo extends AppCompatActivity {
    ImageView Bullets;
    ImageView firegun;


    ImageView SecondBullets;


    protected TextView text_am_pm;
    protected TextView text_day;
    protected TextView text_hrs;
    protected TextView text_min;
    protected TextView text_month_date;
    protected TextView text_month_name;


    LayoutInflater inflate;
    public static WindowManager wm;
    WindowManager.LayoutParams params;

    public Typeface tf;
    Handler Clockhandler = new Handler();

    /**
     * Static so removeOverlay and onDestroy reach the same overlay; a new onCreate overwrites it,
     * so only one overlay is tracked at a time.
     */
    public static View view;
SetLayout set;
    AudioManager audioManager;
    public MediaPlayer mp;
    /**
     * Drawable shown while firing; removeOverlay puts NormalGunImage back.
     */
    int FireGunImage;
    int NormalGunImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         set = new SetLayout(getBaseContext(), this);
        // A full-screen system-error-type window drawn above other apps; FLAG_NOT_FOCUSABLE keeps
        // it from taking key focus, and TRANSLUCENT lets transparent parts of the layout show what
        // is behind.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT
        );

        wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
          inflate = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  // The extra is a string holding a number; a missing extra or non-numeric text throws here,
  // before any view is added.
  int Layoutposition=Integer.parseInt(getIntent().getExtras().getString("position"));

        // Cases 1 to 6 pair theme_two to theme_seven with gun images 1 to 6, and cases 7 to 9
        // reuse images 1 to 3. Only the values 1 to 9 have cases.
        switch (Layoutposition){
            case 1:
                 view = inflate.inflate(R.layout.theme_two, null);
                FireGunImage=R.drawable.fire_gune_1;
                NormalGunImage=R.drawable.gun_1;
                break;
            case 2:
                view = inflate.inflate(R.layout.theme_three, null);
                FireGunImage=R.drawable.fire_gune_2;
                NormalGunImage=R.drawable.gun_2;

                break;
            case 3:
                view = inflate.inflate(R.layout.theme_four, null);
                FireGunImage=R.drawable.fire_gune_3;
                NormalGunImage=R.drawable.gun_3;

                break;
            case 4:
                view = inflate.inflate(R.layout.theme_five, null);
                FireGunImage=R.drawable.fire_gune_4;
                NormalGunImage=R.drawable.gun_4;

                break;
            case 5:
                view = inflate.inflate(R.layout.theme_six, null);
                FireGunImage=R.drawable.fire_gune_5;
                NormalGunImage=R.drawable.gun_5;

                break;
            case 6:
                view = inflate.inflate(R.layout.theme_seven, null);
                FireGunImage=R.drawable.fire_gune_6;
                NormalGunImage=R.drawable.gun_6;

                break;
            case 7:
                view = inflate.inflate(R.layout.theme_eight, null);

                FireGunImage=R.drawable.fire_gune_1;
                NormalGunImage=R.drawable.gun_1;

                break;
            case 8:
                view = inflate.inflate(R.layout.theme_nine, null);
                FireGunImage=R.drawable.fire_gune_2;
                NormalGunImage=R.drawable.gun_2;

                break;
            case 9:
                view = inflate.inflate(R.layout.theme_ten, null);
                FireGunImage=R.drawable.fire_gune_3;
                NormalGunImage=R.drawable.gun_3;

                break;
        }

        // Adding the view is what shows the lock screen; every later lookup goes through this
        // inflated view, not the activity's content view.
        wm.addView(ThemeLockScreenTwo.view, params);


//Advertise
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



         SecondBullets = (ImageView) view. findViewById(R.id.secondbullet);
        Bullets=(ImageView)view.findViewById(R.id.shall);


        RelativeLayout fire=(RelativeLayout)view.findViewById(R.id.guns);

        firegun=(ImageView)view. findViewById(R.id.fireguns);
        fire.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                firegun.setImageResource(FireGunImage);

                BulletsAnimation();
                SecondBulletsAnimation();

                // Sound plays unless the preference reads exactly "0"; if the player fails to be
                // created or started, the exception is caught and only logged.
                if(!new PrefManager(getApplicationContext()).getEnableSound().equals("0")) {
                    try {
                        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                     mp = MediaPlayer.create(ThemeLockScreenTwo.this, R.raw.fire);
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mp.start();
                    // Frees the player once the clip ends.
                    mp.setOnCompletionListener(MediaPlayer::release);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
                if(!new PrefManager(getApplicationContext()).getEnableVibration().equals("0")) {

                    try {
                        Log.d("heloo", "vibrate");
                        // The pattern alternates off and on times in ms: wait 100, buzz 100, wait
                        // 100, buzz 100. The -1 plays it once with no repeat.
                        long[] pattern = {100, 100, 100, 100};
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(pattern, -1);
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }
                }
                // The fire image stays up for 1000 ms before removeOverlay restores the normal gun
                // and removes the overlay.
                Clockhandler.postDelayed(removeOverlay, 1000);

                        // Disabling the gun stops further taps from posting more removals or
                        // starting more sounds in the second before the overlay goes.
                        fire.setEnabled(false);
                startService(new Intent(getApplicationContext(), LockscreenService.class));



            }
        });

        // Gives both bullet images the same 54 by 139 design size, placed with SetLayout's
        // GetX/GetY at 550,950 and 580,100.
        set.SetRelativeLayout(Bullets,set.GetX(550),set.GetY(950),0,0,set.GetDesignWidth(54),set.GetDesignHeight(139));
        set.SetRelativeLayout(SecondBullets,set.GetX(580),set.GetY(100),0,0,set.GetDesignWidth(54),set.GetDesignHeight(139));



    }
    public  void BulletsAnimation(){
        // The view is hidden right after the animation starts, but its parent still draws a child
        // with a running animation, so the bullet shows only while the animation plays.
        Bullets.setVisibility(View.VISIBLE);
        final Animation animation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bullets_animation);
        Bullets.startAnimation(animation);
        Bullets.setVisibility(View.INVISIBLE);
    }
    public  void SecondBulletsAnimation(){


        // Same visible, animate, hide sequence as BulletsAnimation, with its own animation
        // resource.
        SecondBullets.setVisibility(View.VISIBLE);
        final Animation animation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.second_bullets_animation);
        SecondBullets.startAnimation(animation);
        SecondBullets.setVisibility(View.INVISIBLE);

    }
    /**
     * Runs once, one second after the tap: it restores the normal gun image, detaches the overlay,
     * drops any pending copy of itself and closes the activity. Exceptions, such as the view
     * having already been removed, are only logged.
     */
    final Runnable removeOverlay = new Runnable() {
        public void run(){
            try {
                firegun.setImageResource(NormalGunImage);
                Log.d("check","hahaha");

                wm.removeView(view);

                Clockhandler.removeCallbacks(removeOverlay);


                finish();

            }catch(Exception e){
                e.printStackTrace();
            }

        }
    };



    /**
     * Removes the overlay if the screen goes away before the fire sequence has, as on a rotation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A parent is present only while the overlay is still attached, so this skips the removal
        // when removeOverlay has already run.
        if (view.getParent() != null) {
            wm.removeView(view);
        }
    }

    /**
     * Left empty, so Back does not close this activity.
     */
    @Override
    public void onBackPressed() {

    }
}
