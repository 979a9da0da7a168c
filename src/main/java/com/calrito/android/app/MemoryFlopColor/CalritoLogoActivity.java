/*
 * Splash screen that plays a short sound while showing the logo. When the sound completes, the
 * logo is hidden and a fade-out animation runs on it. When that animation ends, MainActivity
 * starts and this activity finishes. onDestroy releases the player.
 */
package com.calrito.android.app.MemoryFlopColor;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calrito.android.utils.AndroidUtils;

public class CalritoLogoActivity extends Activity {
	private MediaPlayer mMediaPlayer;
	private ImageView mLogoImageView;
	private Animation mFadeOutAnimation;

	public void onCreate(Bundle savedInstanceState) {
		AndroidUtils.setFullNoTitleScreen(this);
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.calrito_logo);

		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setLooping(false);
		mMediaPlayer.release();
		// MediaPlayer.create returns a player already prepared with the raw resource, so start can
		// follow at once; this is the player the rest of the class uses.
		mMediaPlayer = MediaPlayer.create(this, R.raw.logo_music);
		mMediaPlayer.start();

		mFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.logo_fade_out);
		
		mLogoImageView = findViewById(R.id.logo1);
		mLogoImageView.setImageResource(R.drawable.calrito_logo);
		
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				// This runs on sound completion, so the display time is the length of the logo
				// sound.
				mLogoImageView.setVisibility(View.GONE);
				mLogoImageView.startAnimation(mFadeOutAnimation);
			}
		});
		
		mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener(){
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			// Finishing here removes the splash from the back stack, so Back from MainActivity
			// does not return to it.
			public void onAnimationEnd(Animation animation) {
				Intent i = new Intent(CalritoLogoActivity.this,MainActivity.class);
				startActivity(i);
			    finish();
			}
			
		});
	}

	protected void onDestroy() {
		super.onDestroy();
		// Releasing the player frees its native resources; the field is nulled so the released
		// player is not used again.
		mMediaPlayer.release();
		mMediaPlayer = null;
	}


}
