/*
 * Runs a card-matching memory game on one screen: cardCount slots, each a back view in
 * negetiveCards stacked on a face view in positiveCards, dealt random image pairs by newGame.
 * Nearly all flow is chained through Animation listeners, where each step's end starts the next
 * step. clearListener blocks taps while cards move and setListener restores them, and runThread
 * posts a numbered message to mHandler after half a second to hold a view before the next flip.
 * Two tapped backs turn over; matching face IDs stay up and join shakeList, others flip back. When
 * every face shows, a result board shows the tap count and timer value, and touching it or shaking
 * the device runs a teardown chain that ends in newGame.
 */
package com.calrito.android.app.MemoryFlopColor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrito.android.app.CalritoLogo.AppListActivity;
import com.calrito.android.libs.sensor.ShakeListener;
import com.calrito.android.utils.AndroidUtils;
import com.calrito.android.utils.ReadR;
import com.calrito.android.utils.SoundManager1;

import java.util.ArrayList;
import java.util.Random;

/**
 * Also receives shake callbacks from ShakeListener, which is registered in onResume and removed in
 * onPause.
 */
public class MainActivity extends Activity implements ShakeListener.OnShakeListener {
	private SensorManager mSensorManager;
	private ShakeListener mSensorListener;
	/**
	 * Set only in setSensor and nulled in cleanSensor, so onShake relies on the sensor being
	 * registered.
	 */
	private Vibrator mVibrator;
	private RelativeLayout mainRelativeLayout;
	
	/**
	 * Each animation field is its own instance, even when several load the same resource, because
	 * each one carries a different listener that starts the next step of a chain.
	 */
	private Animation bgFadeInAnim;
	private Animation cardFadeInAnim;
	private Animation gameStartNegetiveCardDisappearAnim;
	private Animation gameStartPositiveCardAppearAnim;
	private Animation gameStartPositiveCardDisappearAnim;
	private Animation gameStartNegetiveCardAppearAnim;
	private Animation gameOverPositiveCardDisappearAnim;
	private Animation gameOverNegetiveCardAppearAnim;
	private Animation cardTransOutAnim;
	private Animation negetiveCardDisappearAnim;
	private Animation negetiveCardAppearAnim;
	private Animation positiveOneCardDisappearAnim;
	private Animation positiveTwoCardDisappearAnim;
	private Animation positiveAllDisappearAnim;
	private Animation positiveCardAppearAnim;
	private Animation resultAppearAnim;
	private Animation resultDisappearAnim;
	private Animation shakePositiveDisappearAnim;
	private Animation shakeNegetiveAppearAnim;
	private Animation shakeNegetiveDisappearAnim;
	private Animation shakePositiveAppearAnim;
	
	/**
	 * Back views, one per slot; positiveCards at the same index is the face of that slot.
	 */
	private ImageView[] negetiveCards;
	private ImageView[] positiveCards;
	/**
	 * For each slot, an index into imgResIDList; generateCardIndexs writes each value into exactly
	 * two slots.
	 */
	private int[] cardIndexs;
	/**
	 * Digit bitmaps indexed by the digit itself, read by getNumberGraphic.
	 */
	private Bitmap[] numImgs;
	private ImageView resultBoard;
	
	private ArrayList<Integer> negetiveCardIDList;
	private ArrayList<Integer> positiveCardIDList;
	/**
	 * Image resource IDs for image numbers 1 to imgCount at positions 0 to imgCount-1; the three
	 * sound lists use the same positions.
	 */
	private ArrayList<Integer> imgResIDList;	
	private ArrayList<Integer> numImgResIDList;
	private ArrayList<Integer> soundResIDList;
	private ArrayList<Integer> soundCNResIDList;
	private ArrayList<Integer> soundENResIDList;
	
	/**
	 * Back-card taps in the current game, shown on the result board and reset by newGame.
	 */
	private int totalClickTimes = 0;
	/**
	 * Taps within the current pair: 1 after the first back, 2 after the second, and back to 0 once
	 * positiveCardAppearAnim judges the pair.
	 */
	private int clickTimes = 0;
	
	/**
	 * Slots of the first and second card of the pair being turned; -1 until a tap sets them.
	 */
	private int clickOneIndex = -1;
	private int clickTwoIndex = -1;
	
	/**
	 * Face IDs of the pair. newGame sets each face's ID to its image resource ID, so equal IDs
	 * mean the same picture.
	 */
	private int clickOneID = -1;
	private int clickTwoID = -1;

	private int cardCount;
	private int imgCount;
	/**
	 * cardCount/2 distinct image indices for the current game, one per pair.
	 */
	private ArrayList<Integer> imgIndexList;

	/**
	 * Slots of matched cards, added two at a time; a shake during play flips only these, and
	 * newGame clears the list.
	 */
	private ArrayList<Integer> shakeList;
	
	private MyTimer timer;
	private Random mRandom = new Random();
	
	/**
	 * True from the moment all faces show until the teardown flip starts; lets a shake dismiss the
	 * result.
	 */
	private boolean gameover = false;
	/**
	 * True once the opening preview has flipped back and taps are enabled; cleared at game over,
	 * so earlier shakes only vibrate.
	 */
	private boolean gamePlaying = false;
	
	private Handler mHandler;
	
	private View.OnClickListener clickNegetiveListener;
	private View.OnClickListener clickPositiveListener;
	private View.OnTouchListener resultTouchListener;
	
	/**
	 * Loads resources and views, then wires every animation listener before any play; the
	 * background fade started here is the only way into the first game.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidUtils.setFullNoTitleScreen(this);
		setContentView(R.layout.panel);
		
		// Both counts are stored as strings and parsed here, so a non-numeric value throws
		// NumberFormatException at startup.
		cardCount = Integer.parseInt(getResources().getString(R.string.card_count));
		imgCount = Integer.parseInt(getResources().getString(R.string.image_count));
		
		timer = new MyTimer();
		
		//声音加载
		SoundManager1.getInstance();
		// The three effects are loaded by raw ID and later played with playSound using the same
		// ID.
		SoundManager1.initSounds(this); 	
		SoundManager1.loadSounds(R.raw.fanpai);
		SoundManager1.loadSounds(R.raw.right);
		SoundManager1.loadSounds(R.raw.error);
		
		// Built on the UI thread, so the delayed steps from runThread's background threads run
		// here, where views may be touched. Message 1 ends the opening preview, 2 turns back a
		// mismatched pair, and 3 ends the shake preview of matched backs.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
					case 1:
						for(int i=0; i<cardCount; i++) {
							positiveCards[i].setVisibility(View.GONE);
							positiveCards[i].startAnimation(gameStartPositiveCardDisappearAnim);
						}
						break;
					case 2:
						// Each face flips with its own animation object so that each end listener
						// restores the back of its own slot.
						positiveCards[clickOneIndex].setVisibility(View.GONE);
						positiveCards[clickOneIndex].startAnimation(positiveOneCardDisappearAnim);
						positiveCards[clickTwoIndex].setVisibility(View.GONE);
						positiveCards[clickTwoIndex].startAnimation(positiveTwoCardDisappearAnim);
						break;
					case 3:
						for(Integer i:shakeList) {
							negetiveCards[i].setVisibility(View.GONE);
							negetiveCards[i].startAnimation(shakeNegetiveDisappearAnim);
						};
						break;
				}
			}
		};
		
		bgFadeInAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_in);
		cardFadeInAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_in);
		gameStartNegetiveCardDisappearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.back_scale);
		gameStartPositiveCardAppearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.front_scale);
		gameStartPositiveCardDisappearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.back_scale);
		gameStartNegetiveCardAppearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.front_scale);
		gameOverPositiveCardDisappearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.back_scale);
		gameOverNegetiveCardAppearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.front_scale);
		cardTransOutAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.translate_out);
		negetiveCardDisappearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.back_scale);
		negetiveCardAppearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.front_scale);
		positiveOneCardDisappearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.back_scale);
		positiveTwoCardDisappearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.back_scale);
		positiveAllDisappearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.back_scale);
		positiveCardAppearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.front_scale);	
		resultAppearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_in);
		resultDisappearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_out);
		shakePositiveDisappearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.back_scale);
		shakeNegetiveAppearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.front_scale);
		shakeNegetiveDisappearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.back_scale);
		shakePositiveAppearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.front_scale);
		
		// Every per-slot array is sized by cardCount, so index i names the same slot everywhere.
		negetiveCards = new ImageView[cardCount];
		positiveCards = new ImageView[cardCount];
		cardIndexs = new int[cardCount];
		numImgs = new Bitmap[10];
		
		negetiveCardIDList = new ArrayList<Integer>();
		positiveCardIDList = new ArrayList<Integer>();
		imgResIDList = new ArrayList<Integer>();
		numImgResIDList = new ArrayList<Integer>();
		soundResIDList = new ArrayList<Integer>();
		soundCNResIDList = new ArrayList<Integer>();
		soundENResIDList = new ArrayList<Integer>();
		imgIndexList = new ArrayList<Integer>();
		shakeList = new ArrayList<Integer>();
		
		// The later loop reads entry i of each list as the view ID of slot i, so these calls must
		// append one ID per name, in slot order.
		for(int a=0; a<cardCount; a++) {
			ReadR.getViewsByName(negetiveCardIDList, "negative"+a);
			ReadR.getViewsByName(positiveCardIDList, "positive"+a);
		}
		
		//通过资源名获取图片和声音的ID。
		for(int b=1; b<=imgCount; b++) {
			// Entry b-1 of every list belongs to image number b.
			ReadR.getImagesByName(imgResIDList, getResources().getString(R.string.image_name)+b);
			ReadR.getSoundsByName(soundResIDList, getResources().getString(R.string.sound_name)+b);
			ReadR.getSoundsByName(soundCNResIDList, getResources().getString(R.string.sound_name_cn)+b);
			ReadR.getSoundsByName(soundENResIDList, getResources().getString(R.string.sound_name_en)+b);
		}
		
		//通过资源名获取数字图片的ID并加载。
		for(int c=0; c<10; c++) {
			ReadR.getImagesByName(numImgResIDList, "num_"+c);
			// Reads entry c right after the lookup, relying on each call appending exactly one ID.
			numImgs[c] = BitmapFactory.decodeResource(getResources(), numImgResIDList.get(c));
		}
		
		for(int i=0;i<cardCount;i++) {
			negetiveCards[i] = findViewById(negetiveCardIDList.get(i));
			positiveCards[i] = findViewById(positiveCardIDList.get(i));
			positiveCards[i].setBackgroundResource(R.drawable.board);
		}
		
		resultBoard = findViewById(R.id.result);
		
		mainRelativeLayout = findViewById(R.id.relativelayout);
		mainRelativeLayout.setBackgroundResource(R.drawable.bg);
		// The background fades in first; its end listener starts the first game.
		mainRelativeLayout.startAnimation(bgFadeInAnim);
		
		bgFadeInAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				newGame();
			}
		});
		
		// Opening sequence, one listener per step: backs fade in, backs shrink, faces grow,
		// message 1 holds them 500 ms, faces shrink, backs grow back, then taps are enabled.
		cardFadeInAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				clearListener();
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				for(int i=0;i<cardCount;i++) {
					negetiveCards[i].setVisibility(View.GONE);
					// Sound plays once at each flip step's start; each start also blocks taps
					// again.
					negetiveCards[i].startAnimation(gameStartNegetiveCardDisappearAnim);
				}
			}
		});
		
		gameStartNegetiveCardDisappearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				clearListener();
				SoundManager1.playSound(R.raw.fanpai);
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				for(int i=0;i<cardCount;i++) {
					positiveCards[i].setVisibility(View.VISIBLE);
					positiveCards[i].startAnimation(gameStartPositiveCardAppearAnim);
				}
			}
		});
		
		gameStartPositiveCardAppearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				clearListener();
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				// Holds the faces for the player to memorize before message 1 flips them.
				runThread(1);
			}
		});
		
		gameStartPositiveCardDisappearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				clearListener();
				SoundManager1.playSound(R.raw.fanpai);
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				for(int i=0;i<cardCount;i++) {
					negetiveCards[i].setVisibility(View.VISIBLE);
					negetiveCards[i].startAnimation(gameStartNegetiveCardAppearAnim);
				}
			}
		});
		
		gameStartNegetiveCardAppearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				clearListener();
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				// The only place the opening sequence enables taps.
				setListener();
				gamePlaying = true;
			}
		});
		
		// Returning true for every action keeps the gesture coming to this listener, and only
		// ACTION_UP dismisses the board.
		resultTouchListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_UP:
						resultBoard.startAnimation(resultDisappearAnim);
						break;
				}
				return true;
			}
		};
		
		// Teardown shared by touch and shake: the board hides as this starts, faces shrink, backs
		// grow, backs slide out through cardTransOutAnim, whose end calls newGame.
		resultDisappearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				resultBoard.setVisibility(View.GONE);
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				for(int i=0;i<cardCount;i++) {
					positiveCards[i].setVisibility(View.GONE);
					positiveCards[i].startAnimation(gameOverPositiveCardDisappearAnim);
				}
			}
		});
		
		gameOverPositiveCardDisappearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				// Detaching the touch listener and clearing gameover here stop a second touch or
				// shake from starting the teardown again.
				resultBoard.setOnTouchListener(null);
				clearListener();
				gameover = false;
				SoundManager1.playSound(R.raw.fanpai);
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				for(int i=0;i<cardCount;i++) {
					negetiveCards[i].setVisibility(View.VISIBLE);
					negetiveCards[i].startAnimation(gameOverNegetiveCardAppearAnim);
				}
			}
		});
		
		gameOverNegetiveCardAppearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				for(int i=0;i<cardCount;i++) {
					negetiveCards[i].setVisibility(View.GONE);
					negetiveCards[i].startAnimation(cardTransOutAnim);
				}
			}
		});
		
		cardTransOutAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				newGame();
			}
		});
		
		// Finds the tapped view's slot by identity; the first tap of a pair fills clickOneIndex,
		// any later one clickTwoIndex.
		clickNegetiveListener = new View.OnClickListener() {
			public void onClick(View v) {
				for(int i=0;i<negetiveCards.length;i++) {
					if(v.equals(negetiveCards[i])) {
						if(clickTimes==0) {
							clickOneIndex = i;
							clickTimes++;
						} else {
							clickTwoIndex = i;
							clickTimes++;
						}
					}
				}
				totalClickTimes++;
				v.startAnimation(negetiveCardDisappearAnim);
				v.setVisibility(View.GONE);
			}
		};
		
		// times lives in this one listener instance shared by every face, so the cycle continues
		// across cards: taps play the soundResIDList, then soundCNResIDList, then soundENResIDList
		// entry for the tapped image, then wrap.
		clickPositiveListener = new View.OnClickListener() {
			int times = 0;
			public void onClick(View v) {
				for(int i=0; i<imgCount; i++) {
					// Face IDs were set to image resource IDs in newGame, so a hit here gives the
					// image's position and thus its sounds.
					if(v.getId()==imgResIDList.get(i)) {
						if(times == 0) {
							SoundManager1.playMusic(soundResIDList.get(i));
							times++;
						} else if(times == 1) {
							SoundManager1.playMusic(soundCNResIDList.get(i));
							times++;
						} else if(times == 2) {
							SoundManager1.playMusic(soundENResIDList.get(i));
							times = 0;
						}
					}
				}
			}
		};
		
		// Shake preview during play: matched faces shrink, backs grow, message 3 holds 500 ms,
		// backs shrink, faces grow back and taps return.
		shakePositiveDisappearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				clearListener();
				SoundManager1.playSound(R.raw.fanpai);
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				for(Integer i:shakeList) {
					negetiveCards[i].setVisibility(View.VISIBLE);
					negetiveCards[i].startAnimation(shakeNegetiveAppearAnim);
				};
			}
		});
		
		shakeNegetiveAppearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				runThread(3);
			}
		});
		
		shakeNegetiveDisappearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				SoundManager1.playSound(R.raw.fanpai);
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				for(Integer i:shakeList) {
					positiveCards[i].setVisibility(View.VISIBLE);
					positiveCards[i].startAnimation(shakePositiveAppearAnim);	
				}
			}
		});
		
		shakePositiveAppearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				setListener();				
			}
		});
		
		positiveAllDisappearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				clearListener();
				SoundManager1.playSound(R.raw.fanpai);
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {}
		});
		
		// Shared by both backs of a mismatched pair; each end re-enables taps.
		negetiveCardAppearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				clearListener();
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				setListener();
			}
		});
		
		positiveTwoCardDisappearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				clearListener();
				SoundManager1.playSound(R.raw.fanpai);
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				// The second card of the mismatched pair returns to its back.
				negetiveCards[clickTwoIndex].setVisibility(View.VISIBLE);
				negetiveCards[clickTwoIndex].startAnimation(negetiveCardAppearAnim);
			}
		});
		
		positiveOneCardDisappearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				clearListener();
				SoundManager1.playSound(R.raw.fanpai);
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				// The first card of the mismatched pair returns to its back.
				negetiveCards[clickOneIndex].setVisibility(View.VISIBLE);
				negetiveCards[clickOneIndex].startAnimation(negetiveCardAppearAnim);
			}
		});
		
		// After a tapped back shrinks, the face of the same slot grows in; clickTimes tells
		// whether this was the first or second tap.
		negetiveCardDisappearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				clearListener();
				SoundManager1.playSound(R.raw.fanpai);
			}
			
			public void onAnimationRepeat(Animation animation) {}
			
			public void onAnimationEnd(Animation animation) {
				int clickIndex;
				if(clickTimes==1) {
					clickIndex = clickOneIndex;
				} else {
					clickIndex = clickTwoIndex;
				}
				positiveCards[clickIndex].setVisibility(View.VISIBLE);
				positiveCards[clickIndex].startAnimation(positiveCardAppearAnim);
			}
		});
		
		positiveCardAppearAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				clearListener();
			}
			
			public void onAnimationRepeat(Animation animation) {}
			
			public void onAnimationEnd(Animation animation) {
				// First tap: remember its ID and allow the second tap.
				if(clickTimes==1) {
					clickOneID = positiveCards[clickOneIndex].getId();
					setListener();
				} else {
					clickTwoID = positiveCards[clickTwoIndex].getId();
					// On a mismatch taps stay blocked; message 2 flips both faces after 500 ms,
					// and the back-appear ends restore taps.
					if(clickOneID!=clickTwoID) {
						runThread(2);
						SoundManager1.playSound(R.raw.error);
					} else {
						setListener();
						SoundManager1.playSound(R.raw.right);
						// A matched pair stays face up and becomes part of the shake preview.
						shakeList.add(clickOneIndex);
						shakeList.add(clickTwoIndex);
					}
					clickTimes = 0;
				}
				
				// Scans slots in order and stops at the first hidden face, so the win block runs
				// only when slot cardCount-1 is reached with every face visible, for example all
				// 12 faces with cardCount 12.
				for(int j=0;j<cardCount;j++) {
					if(positiveCards[j].getVisibility()!=View.GONE) {
						if(j>=cardCount-1) {
							clearListener();
							// Stopped before drawing so getCurTime in getResultBoardBitmap gives
							// the final time.
							timer.setStopJishi(true);
							resultBoard.setBackgroundResource(R.drawable.result);
							// The digit bitmap sits over the result background.
							resultBoard.setImageBitmap(getResultBoardBitmap());
							resultBoard.setVisibility(View.VISIBLE);
							resultBoard.startAnimation(resultAppearAnim);
							resultBoard.setOnTouchListener(resultTouchListener);
							gamePlaying = false;
							gameover = true;
						}
					} else {
						break;
					}
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause, so the accelerometer listener is registered only while the activity
		// is in the foreground.
		SoundManager1.playBgMusic(R.raw.bgmusic);
		setSensor();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SoundManager1.pauseBgMusic();
		cleanSensor();
	}
	
	@Override
	protected void onDestroy() {
		// Sounds are released before the activity is torn down.
		SoundManager1.cleanSound();
		super.onDestroy();
	}
	
	/**
	 * Any shake with positive z vibrates. After a win it starts the teardown, during play it
	 * previews matched backs, otherwise it only vibrates.
	 */
	public void onShake(float x, float y, float z) {
		if(z > 0)
		{
			if(gameover) {
				for (int i = 0; i < cardCount; i++) {
					positiveCards[i].setVisibility(View.GONE);
					// resultDisappearAnim's start hides the result board and its end flips the
					// faces, the same path as touching the board.
					positiveCards[i].startAnimation(resultDisappearAnim);
				}
			} else if(gamePlaying) {
				for(Integer i:shakeList) {
					positiveCards[i].setVisibility(View.GONE);
					positiveCards[i].startAnimation(shakePositiveDisappearAnim);
				};
			}
			
			mVibrator.vibrate(100);
		}
	}

	public void onWaver(float x, float y, float z) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is not passed to super, so the activity is not closed here; the dialog offers
		// AppListActivity, and both buttons finish this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			createDialog("是否看看我们其他的应用");
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void createDialog(String message) {
		AlertDialog dlg = new AlertDialog.Builder(MainActivity.this)
				.setTitle("提示").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent i = new Intent();
								i.setClass(MainActivity.this,
										AppListActivity.class);
								MainActivity.this.startActivity(i);
								MainActivity.this.finish();
							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								MainActivity.this.finish();
							}
						}).create();
		dlg.show();
	}
	
	/**
	 * Picks cardCount/2 distinct image indices by rejection: a draw equal to an earlier entry is
	 * removed and that position retried. Needs imgCount at least cardCount/2, or no distinct value
	 * remains and the loop does not end. Example with cardCount 8, imgCount 10: draws 3, 7, 3, 0,
	 * 5 leave [3, 7, 0, 5].
	 */
	private void generateImgIndexList() {
		imgIndexList.clear();
		for (int i = 0; i < cardCount / 2; i++) {
			imgIndexList.add(mRandom.nextInt(imgCount));
			for (int j = 0; j < i; j++) {
				if (imgIndexList.get(j) == imgIndexList.get(i)) {
					imgIndexList.remove(i);
					--i;
					break;
				}
			}
		}
	}
	
	/**
	 * Deals each chosen image into two free slots. numList holds the free slots; two are drawn,
	 * redrawn if equal, then removed by value, since the Object cast selects remove(Object) over
	 * removal by position. Example with cardCount 4 and imgIndexList [6, 2]: slots 3 and 0 get 6,
	 * leaving [1, 2], so cardIndexs becomes [6, 2, 2, 6].
	 */
	private void generateCardIndexs() {
		ArrayList<Integer> numList = new ArrayList<Integer>();
		for(int j=0; j<cardCount;j++) {
			numList.add(j);
		}
		for(int i=0; i<(cardCount/2); i++) {
			int index1 = numList.get(mRandom.nextInt(numList.size()));
			int index2 = numList.get(mRandom.nextInt(numList.size()));
			int value = imgIndexList.get(i);
			if(index1 == index2) {
				--i;
				continue;
			}
			cardIndexs[index1] = value;
			cardIndexs[index2] = value;
			numList.remove((Object)index1);
			numList.remove((Object)index2);
		}
	}
	
	/**
	 * Taps are blocked while cards animate. Every animation start calls this, and setListener is
	 * called again only when a step ends with the board ready for input.
	 */
	private void clearListener() {
		for(int i=0; i<cardCount;i++) {
			negetiveCards[i].setOnClickListener(null);
			positiveCards[i].setOnClickListener(null);
		}
	}
	
	/**
	 * Attaches the same two listener instances to every slot; they find the slot from the view
	 * itself.
	 */
	private void setListener() {
		for(int i=0; i<cardCount;i++) {
			negetiveCards[i].setOnClickListener(clickNegetiveListener);
			positiveCards[i].setOnClickListener(clickPositiveListener);
		}
	}
	
	/**
	 * Delays a UI step by 500 ms off the UI thread: the thread sleeps, then sends what=messageID
	 * to mHandler, whose handleMessage runs on the UI thread. An interrupted sleep loops back and
	 * sleeps again, so the message is still sent once.
	 */
	private void runThread(final int messageID) {
		Thread t = new Thread(){
			public void run() {
				while (true) {
					try {
						sleep(500);
						Message message = new Message();
						message.what = messageID;
						mHandler.sendMessage(message);
						return;
					} catch(InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		t.start();
	}
	
	/**
	 * Restarts the timer, deals new pairs and sets each slot's back image, face image and face ID
	 * before fading the backs in, which starts the opening chain.
	 */
	private void newGame() {
		timer.setCurTime(0);	
		timer.setStopJishi(false);
		timer.runZhengJiTimeThread();
		totalClickTimes = 0;
		generateImgIndexList();
		generateCardIndexs();
		for (int i = 0; i < cardCount; i++) {
			negetiveCards[i].setBackgroundResource(R.drawable.back);
			positiveCards[i].setImageResource(imgResIDList.get(cardIndexs[i]));
			// The match test and the face-tap sounds both compare against this ID.
			positiveCards[i].setId(imgResIDList.get(cardIndexs[i]));
			negetiveCards[i].startAnimation(cardFadeInAnim);
		}
		shakeList.clear();
	}
	
	/**
	 * Builds a fresh ShakeListener on each call, registers it on the accelerometer at game rate,
	 * then sets this activity as its callback.
	 */
	private void setSensor() {
		mSensorListener = new ShakeListener();
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensorManager.registerListener(mSensorListener, mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		mSensorListener.setOnShakeListener(MainActivity.this);
	}
	
	/**
	 * The null check makes a call without a prior setSensor do nothing; nulling mSensorManager
	 * marks the listener as removed.
	 */
	private void cleanSensor() {
		if(mSensorManager != null) {
			mSensorManager.unregisterListener(mSensorListener);
			mSensorManager = null;
			mVibrator.cancel();
			mVibrator = null;
		}
	}
	
	/**
	 * Draws two numbers on a transparent 576 by 372 bitmap: taps from x 210 and time from x 365,
	 * both at y 260, 32 px apart. getNumberGraphic returns units first, so each loop walks
	 * backwards to put the highest digit on the left. Each digit is scaled into a square as wide
	 * as its height. Example: 24 taps draws 2 at x 210 and 4 at x 242.
	 */
	private Bitmap getResultBoardBitmap() {
		final int boardWidth = 576;
		final int boardHeight = 372;
		Bitmap newbm = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newbm);
		Bitmap[] clickDigits = getNumberGraphic(totalClickTimes);
		Bitmap[] timeDigits = getNumberGraphic(timer.getCurTime());
		int ai = 0;
		for(int a=clickDigits.length-1; a>=0; a--) {
			int width = clickDigits[a].getWidth();
			int hight = clickDigits[a].getHeight();
			int xoffset = 210;
			int yoffset = 260;
			int spacing = 32;
			canvas.drawBitmap(clickDigits[a], new Rect(0, 0, width, hight), new Rect(ai*spacing+xoffset, yoffset, ai*spacing+xoffset+hight, yoffset+hight), null);
			ai++;
		}
		int bi = 0;
		for(int b=timeDigits.length-1; b>=0; b--) {
			int width = timeDigits[b].getWidth();
			int hight = timeDigits[b].getHeight();
			int xoffset = 365;
			int yoffset = 260;
			int spacing = 32;
			canvas.drawBitmap(timeDigits[b], new Rect(0, 0, width, hight), new Rect(bi*spacing+xoffset, yoffset, bi*spacing+xoffset+hight, yoffset+hight), null);
			bi++;
		}
		return newbm;		
	}
	
    //从个位起依次取出各位数字对应的图片
    private Bitmap[] getNumberGraphic(int number) {
    	// Length is the decimal digit count; position i holds (number / 10^i) % 10. Example: 305
    	// gives [5, 0, 3], and 0 gives the single entry for digit 0.
    	Bitmap[] timebmArray = new Bitmap[String.valueOf(number).length()];
    	for(int i=0; i<String.valueOf(number).length(); i++) {
    		if(i != 0) {
        		int result = (int) (number/Math.pow(10, i)) % 10;
    			timebmArray[i] = numImgs[result];
    		} else {
    			timebmArray[i] = numImgs[number%10];
    		}
    	}
    	return timebmArray;
    }
}
