/*
 * Runs one level of an egg-catching game on a SurfaceView: a hen walks along the top dropping
 * white eggs, black and golden eggs fall on their own timers, and the player drags a basket along
 * the bottom strip. A GameLoop thread repeats winLose, draw and update. draw paints the frame and,
 * between landings, moves the black and golden eggs; update moves the white egg and the hen and
 * scores each landing. Touch input and a CountDownTimer on the UI thread only set basketX and
 * turnFlag, which the loop reads. Level settings arrive as string extras and leave the same way
 * for GameOver or WinActivity.
 */
package com.veldato.holi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import happy.holi.hai.game.all.R;

import java.util.concurrent.TimeUnit;

public class ClassicGame extends Activity implements SurfaceHolder.Callback {

	private Paint backgroundPaint;
	private SurfaceView surface;
	private SurfaceHolder holder;
	
	private Canvas drawCanvas;
	private Bitmap bmpBasket;
	private Bitmap bmpEgg;
	private Bitmap scaledBitBack;
	private Bitmap bmpHen;
	
	private Bitmap back;
	private GameLoop gameLoop;
	private int bWidth, bHeight;
	private float adHeight;
	protected int lWidth, lHeight;
	private DataStorage dataStorage;
	private int hWidth, hHeight, eWidth, eHeight;
	/**
	 * Incremented once per update call, so it counts loop passes rather than eggs.
	 */
	int totalEggs;
	/**
	 * Start height of the first white egg only; after each landing update resets eggY to 70% of
	 * the hen height.
	 */
	int eggY = 50;
	/**
	 * Points won in this level; point carries the total from earlier levels, and both the display
	 * and the outgoing extras use score + point.
	 */
	int score = 0;
	private volatile int basketX = 100;
	private int eggX;
	/**
	 * Set to 1 by update when a white egg lands, for one loop pass: the loop then skips its sleep,
	 * clears the flag and moves eggX to the hen.
	 */
	private int eggDropFlag = 0;
	/**
	 * The white egg's y as drawn in the last frame; update tests landing against it, since it has
	 * already advanced eggY.
	 */
	private int dropY;
	private int henX = 2;
	/**
	 * Milliseconds the loop sleeps per frame, so a larger value slows the hen and every egg
	 * together.
	 */
	private int henSpeed = 16;
	/**
	 * Pixels an egg falls per frame; onCreate sets a fifty-third of the screen height, e.g. 36 on
	 * a 1920-pixel screen, unless the extras supply one.
	 */
	private int eggSpeed = 0;
	private volatile boolean turnFlag;
	private boolean blackflag;
	/**
	 * Offset from the hen's x to the white egg's spawn point, so the egg leaves the side of the
	 * hen it faces.
	 */
	int henEggOffset;
	public int blackEggX;
	int henFlip = 0;// henFlip==0 means moving right, ==1 means moving left
	int brokenEggs = 0;
	private long point = 0 ;
	private int brokenCount = 0;
	private String label;
	private int nextLabel = 1;
	private int caughtCount = 0;
	/**
	 * incPoint and decPoint are the golden-egg gain and black-egg loss; whiteInc and whiteDec are
	 * the white catch gain and miss loss.
	 */
	private int incPoint =40;
	private int decPoint =10;
	private int whiteInc =20;
	private int whiteDec =10;
	/**
	 * Drawable height above the ad strip, set by every doDraw and 0 until the first frame.
	 */
	private int height;
	private int blackEggY = 50;
	/**
	 * Start of the wait for the next black egg; gTime does the same for golden eggs.
	 */
	private long time;
	/**
	 * 1 while a black egg is falling, which stops the loop from moving its spawn x.
	 */
	public int blackEggCond;
	private int blackEggOffset;
	public int timeDiff = 7000;
	private long gTime;
	private long goldTime = 12000;
	private int goldEggX;
	private int goldEggOffset;
	private int goldEggCond;
	private int goldEggY = 50;
	private int volume = 0;
	/**
	 * Catches that win the level; winLose compares caughtCount to it with ==.
	 */
	private int catchEggCount = 10;
	private boolean backFlag = true;
	private int resumeFlag = 0;
	
	/**
	 * Sizes each sprite as a share of the screen, e.g. on 1080x1920 the hen is 324x384, an egg
	 * 86x134 and the basket 216x288. It then loads level settings from the intent when a label
	 * extra is present; without one, the field defaults serve as the level.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hen_images_game);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		String uri = "http://down3.ucweb.com/ucbrowser/en/v2/down.php?adaptor=true&pub=PUBLISHER_ID&id=139&model=XOOM&brand=motorola&lng=en&delay=&subpub=&channel=&url=&title=&version=2";
		CustomDialog.customAlertDialog(this,uri);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int dipValue = 50;// 50 dip
		int timer = 200000;							//total duration of the turn timer
		// 200000 ms at one tick per 5000 ms gives about 40 timed turns, after which only the
		// screen edges turn the hen; the timer runs from creation whether or not the loop is
		// running.
		new Count(timer, 5000).start();				//Interval == 5 sec means henflip reverse time 
		 adHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dipValue, this.getResources().getDisplayMetrics());
		 lWidth = metrics.widthPixels;
		 lHeight = metrics.heightPixels;
		eggSpeed =  lHeight/53;
		 hWidth = (int)(0.30*lWidth);
		 hHeight = (int)(0.20*lHeight);
		 eWidth = (int)(0.08*lWidth);
		 eHeight = (int)(0.07*lHeight);
		 bWidth = (int)(0.20*lWidth);
		 bHeight = (int)(0.15*lHeight);
		 henEggOffset = (int)(0.13*hWidth);
		 back = BitmapFactory.decodeResource(getResources(), R.drawable.hen_background);
		 scaledBitBack = Bitmap.createScaledBitmap(back, lWidth, lHeight -(int)adHeight, true);
		 // Create new surface
		 surface = (SurfaceView) findViewById(R.id.basketMovement);
		 holder = surface.getHolder();
		 // Register callback
		 surface.getHolder().addCallback(this);

			backgroundPaint = new Paint();
			backgroundPaint.setAlpha(1);
			backgroundPaint.setAntiAlias(true);
			backgroundPaint.setColor(Color.rgb(225, 215, 10));
			label = getIntent().getStringExtra("label");
			dataStorage = new DataStorage(this);
			volume = dataStorage.getVolume();
			// Black and golden eggs spawn at 70% of the hen height, the same height update gives
			// the white egg after a landing.
			blackEggY = (int) (hHeight*.7);
			goldEggY = (int) (hHeight*.7);
			  // Once label is set, every extra read here must be present and numeric, since
			  // Integer.parseInt and Long.parseLong throw NumberFormatException otherwise.
			  if (label != null ) {
			        henSpeed = Integer.parseInt(getIntent().getStringExtra("speedDown"));
			        eggSpeed = Integer.parseInt(getIntent().getStringExtra("speedEgg"));
			        setSpeed(henSpeed, eggSpeed);
			        // The next level number is this one plus one, e.g. label "3" sends 4 to
			        // WinActivity on a win.
			        nextLabel = Integer.parseInt(getIntent().getStringExtra("label")) +1;
			        point = Long.parseLong(getIntent().getStringExtra("point"));
			        incPoint = Integer.parseInt(getIntent().getStringExtra("incPoint"));
			        decPoint = Integer.parseInt(getIntent().getStringExtra("decPoint"));
			        timeDiff = Integer.parseInt(getIntent().getStringExtra("timeDiff"));
			        goldTime = Integer.parseInt(getIntent().getStringExtra("goldTime"));
			        catchEggCount = Integer.parseInt(getIntent().getStringExtra("catchEggCount"));
			    }
	}
public void setSpeed(int henSpeed,int eggSpeed){
		this.henSpeed = henSpeed;
		this.eggSpeed = eggSpeed;
	}
	
  /**
   * Score and counters change only when lockCanvas returns a canvas, but the egg resets to spawn
   * either way.
   */
  public void update() {                                         //Catch test between basket and falling egg
	int offsetVal = eHeight/16;
		totalEggs++;
		eggY += eggSpeed;
		// The landing line sits bHeight minus a sixteenth of an egg above the drawable bottom;
		// with height 1770, bHeight 288 and eHeight 134 it is 1770 - (288 - 8) = 1490.
		if (dropY > height - (bHeight - offsetVal)) {
			// Both halves of the OR make the same test: the egg's centre must lie within half a
			// basket minus half an egg of the basket's centre, so the egg fits wholly inside. With
			// bWidth 216 and eWidth 86 that allows 108 - 43 = 65 pixels either side.
			if (((basketX + (bWidth/2)) -(eggX + henEggOffset + eWidth/2)) <= (bWidth/2 - eWidth/2) && ((basketX + (bWidth/2))-(eggX + henEggOffset + eWidth/2)) >= - (bWidth/2 - eWidth/2) ||((basketX + (bWidth/2))-(eggX + henEggOffset + eWidth/2)) >= - (bWidth/2 - eWidth/2) && ((basketX + (bWidth/2))-(eggX + henEggOffset + eWidth/2)) <= (bWidth/2 - eWidth/2)){
			Canvas canvas = null;
			try {
				canvas = holder.lockCanvas();
				if (canvas != null) {
					
					// The whole frame, the black and golden eggs too, goes to the newly locked
					// canvas, not to the one that the last draw() already posted.
					drawCanvas = canvas;
					drawCanvas.drawBitmap(scaledBitBack, 0, 0, null);
					if (henFlip == 1) {
						bmpHen = BitmapFactory.decodeResource(getResources(),R.drawable.henrev);
					} 
					else {
						bmpHen = BitmapFactory.decodeResource(getResources(), R.drawable.hen2);
					}
					blackEggDraw();
					goldenEggDraw();
					

					Bitmap scaledBitHen = Bitmap.createScaledBitmap(bmpHen, hWidth, hHeight, true);
					canvas.drawBitmap(scaledBitHen, henX, (int) (hHeight * .2), null);
					
					bmpBasket = BitmapFactory.decodeResource(getResources(),R.drawable.egg_bakt);
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmpBasket, bWidth,bHeight, true);
					canvas.drawBitmap(scaledBitmap, basketX, height - bHeight, null);
					TimeUnit.MILLISECONDS.sleep(5);
					// A catch adds whiteInc and moves caughtCount toward catchEggCount, which
					// winLose checks on the next pass.
					score += whiteInc;
					caughtCount++;
					}
				
			} catch (InterruptedException e) {
				// Kept for the loop's next sleep, which then ends the loop.
				Thread.currentThread().interrupt();
			} finally {
				
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
					
				}
			}
			}
			else{
				Canvas canvas = null;
				try {
					canvas = holder.lockCanvas();
					if (canvas != null) {
						drawCanvas = canvas;
						drawCanvas.drawBitmap(scaledBitBack, 0, 0, null);
						if (henFlip == 1) {
							bmpHen = BitmapFactory.decodeResource(getResources(),R.drawable.henrev);
						} 
						else {
							bmpHen = BitmapFactory.decodeResource(getResources(), R.drawable.hen2);
						}
						
						blackEggDraw();
						goldenEggDraw();
						
						Bitmap scaledBitHen = Bitmap.createScaledBitmap(bmpHen, hWidth, hHeight, true);
						drawCanvas.drawBitmap(scaledBitHen, henX, (int) (hHeight * .2), null);
						
						bmpBasket = BitmapFactory.decodeResource(getResources(), R.drawable.egg_bakt);
						Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmpBasket,
								bWidth, bHeight, true);
						drawCanvas.drawBitmap(scaledBitmap, basketX, height - bHeight, null);

						bmpEgg = BitmapFactory.decodeResource(getResources(),R.drawable.brkegg);
						Bitmap scaledBitEgg = Bitmap.createScaledBitmap(bmpEgg,
								eWidth, eHeight, true);

						drawCanvas.drawBitmap(scaledBitEgg, eggX + henEggOffset, dropY, null);
						TimeUnit.MILLISECONDS.sleep(5);
						brokenCount++;
						score -= whiteDec;
						testVibrate();
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} finally {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
						
		}
			
				}	
		}
			// The loop sees eggDropFlag next and moves eggX to the hen, so the next white egg
			// starts from the hen's current place.
			eggY = (int) (hHeight * .7); 
			eggDropFlag=1;
			// Spawn offset follows facing: 57% of the hen width when facing left, 23% when facing
			// right.
			if (henFlip == 1) {
				henEggOffset = (int)(.57 * hWidth);							
			}
			else{
				 henEggOffset = (int)(.23 * hWidth);
			}
		}
		// Clearing the flag makes one timer tick give exactly one turn.
		if (turnFlag) {
			turnFlag = false;
			if (henFlip == 0) {
				henFlip = 1;
			}else {
				henFlip = 0;
			}
	
		}
		
		// The hen walks 8 pixels a frame, and reaching either bound flips henFlip so the second
		// test moves it back in the same pass. From henX 2 with lWidth 1080 and hWidth 324, it
		// steps 2, 10 … 762, turns, and walks back down to -22.
		if (henX < lWidth - hWidth && henFlip == 0){
			henX += 8;
		}
		else{
			henFlip = 1;
		}if (henX >= -20 && henFlip == 1){
			henX -= 8;
		}
		else{
			henFlip = 0;
		}
		
	}
	
	/**
	 * Only a drag inside the basket's own horizontal band moves it, centring the basket under the
	 * finger; every event is consumed by returning true. While height is still 0, that band lies
	 * above the visible area.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// For getting Basket movement to working
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (event.getY() > height - bHeight && event.getY() < height) {
				basketX = (int) event.getX() - (bWidth/2);
			}
			break;
		}
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	// Where the surface created this method is called
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The loop runs on its own thread and calls draw() and update(), which share the basket
		// and turn fields with onTouchEvent and the CountDownTimer on the UI thread; those are
		// volatile. onResume may have started the loop already when the surface comes back.
		if (gameLoop == null || !gameLoop.isAlive()) {
			gameLoop = new GameLoop();
			gameLoop.start();
		}
	}

	// Pass the draw to doDraw() after the lock the canvas
	private void draw() {
		// Nothing is drawn when lockCanvas returns null, and unlockCanvasAndPost runs only for a
		// canvas that was locked.
		Canvas canvas = null;
		try {

			canvas = holder.lockCanvas();
			if (canvas != null) {
				doDraw(canvas);
			}

		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	// Actual drawing happens here...
	private void doDraw(Canvas canvas) {

		// The ad strip at the bottom is 50 dip tall, which is why adHeight is taken off the canvas
		// height; the background bitmap was scaled to the same height in onCreate.
		height = canvas.getHeight() -(int)adHeight;
		// blackEggDraw and goldenEggDraw paint through drawCanvas, so it must hold the locked
		// canvas before they run.
		drawCanvas = canvas;
		drawCanvas.drawBitmap(scaledBitBack, 0, 0, null);
	
		// Only the right side is clamped, keeping 60 pixels on screen; nothing stops the basket
		// past the left edge.
		if (basketX > lWidth - 60) {
			basketX = lWidth - 60;
		}

		if (henFlip == 1) {
			bmpHen = BitmapFactory.decodeResource(getResources(),R.drawable.henrev);
		} else {
			bmpHen = BitmapFactory.decodeResource(getResources(), R.drawable.hen2);
		}
		
		
		Bitmap scaledBitHen = Bitmap.createScaledBitmap(bmpHen, hWidth, hHeight, true);
		drawCanvas.drawBitmap(scaledBitHen, henX, (int) (hHeight * .2), null);
		bmpBasket = BitmapFactory.decodeResource(getResources(), R.drawable.egg_bakt);
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmpBasket, bWidth,bHeight, true);
		drawCanvas.drawBitmap(scaledBitmap, basketX, height - bHeight, null);
		bmpEgg = BitmapFactory.decodeResource(getResources(),R.drawable.egg2);
		Bitmap scaledBitEgg = Bitmap.createScaledBitmap(bmpEgg,eWidth, eHeight, true);
		dropY = eggY;
		// On the pass right after a landing no white egg is drawn, and the black and golden eggs
		// neither draw nor move.
		if (eggDropFlag == 0 ) {
			drawCanvas.drawBitmap(scaledBitEgg, eggX + henEggOffset,dropY, null);    
			if(!blackflag){
				
				blackEggDraw();
				goldenEggDraw();
			}
			}
		Paint pText = new Paint();
		pText.setColor(Color.GREEN);
		pText.setTextSize(eWidth);
		Typeface font = Typeface.createFromAsset(this.getAssets(), "fast99.ttf");
		pText.setTypeface(font);
		drawCanvas.drawText("Points "+(score + point), 5 , (eHeight/2)+4, pText);
		
		Bitmap bmpEggSh = BitmapFactory.decodeResource(getResources(),R.drawable.egg2);
		Bitmap scaledBitEggsh = Bitmap.createScaledBitmap(bmpEggSh,
				eWidth, eHeight/2, true);
		// Five whole-egg icons fill the top right from the edge leftward, eWidth + 4 apart; broken
		// icons are then painted over them from the same edge, so five misses cover all five.
		for(int i =0;i<5;i++){
			drawCanvas.drawBitmap(scaledBitEggsh,(lWidth-(i+1)*(eWidth + 4)) , 1, null);
		}
		Bitmap bmpEggShBreak = BitmapFactory.decodeResource(getResources(),R.drawable.brkegg);
		Bitmap scaledBreakEgg = Bitmap.createScaledBitmap(bmpEggShBreak,eWidth, eHeight/2, true);
		for(int j=0;j<brokenCount;j++){
			drawCanvas.drawBitmap(scaledBreakEgg,(lWidth-(j+1)*(eWidth + 4)) , 1, null);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		try {

			// Dropping the reference afterwards lets surfaceCreated or onResume start a fresh
			// thread.
			gameLoop.safeStop();

		} finally {

			gameLoop = null;
		}

	}

	/**
	 * After a landing, a pass skips its sleep and moves eggX to henX, so the next egg leaves from
	 * where the hen is now.
	 */
	private class GameLoop extends Thread {

		/**
		 * Cleared by safeStop or by an interrupt during the sleep; checked once per pass.
		 */
		private volatile boolean running = true;

		public void run() {

			while (running) {

				try {
					winLose();
					draw();
					update();                	
                	if (eggDropFlag==0) {
					TimeUnit.MILLISECONDS.sleep(henSpeed);
                	}else {
                		eggDropFlag= 0;
                		eggX = henX;
						
                	}
                	// While no black egg is falling (blackEggCond == 0) its spawn x follows the hen
                	// every frame, so the egg leaves from wherever the hen is when the timer
                	// fires.
                	if(blackEggCond == 0){
                		if(henFlip == 1){
        					blackEggX = henX;
        					blackEggOffset = (int) (hHeight / 1.8);

        				} else {
        					blackEggX = henX;
        					blackEggOffset = hHeight / 4;
        				}
                	}
                	// While no golden egg is falling, its spawn x follows the hen just like the
                	// black egg's.
                	if(goldEggCond == 0){
                		if (henFlip == 1) {
        					goldEggX = henX;
        					goldEggOffset = (int) (hHeight / 1.8);
        				} else {
        					goldEggX = henX;
        					goldEggOffset = hHeight / 4;
        				}

        			}
					
				} catch (InterruptedException e) {

					// To break while loop
					running = false;

				}
			}
		}

		/**
		 * Clearing running ends the loop after the current pass; interrupt wakes a pending sleep
		 * so that pass ends sooner.
		 */
		public void safeStop() {

			running = false;
			interrupt();

		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){                               //For Onpressing the back button
		
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			customDialog();
			// The quit dialog decides; the default handling would finish the game.
			return true;
		}
		return super.onKeyDown(keyCode, event);	
	}
	@Override
	protected void onStart() {
		// Both egg timers restart on each start, so black and golden eggs wait their full
		// intervals after the game returns to the foreground.
		time =System.currentTimeMillis();                //For Time calculation For Black Egg Drop
		gTime = time;
		setSpeed(henSpeed, eggSpeed);
		super.onStart();
	}
	
	public class Count extends CountDownTimer {
		public Count(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		}

		/*
		 * Here for the timing used for flipping hen and
		 * that animation enabling turnFlag
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			turnFlag = true;
		}
	}
	
	public void winLose(){
		// Five broken eggs (the five icons along the top) lose; catchEggCount catches win the
		// level. safeStop ends the loop after this pass, so neither screen is started twice.
		if(brokenCount==5)
		{
			gameLoop.safeStop();
			Intent intent=new Intent(this,GameOver.class);
			// Points travel as a decimal string, the same form onCreate parses.
			intent.putExtra("point",(score+point)+"");
			startActivity(intent);
			finish();
		}
		// Using == means the win fires on the exact count, e.g. the tenth catch when catchEggCount
		// is 10.
		if(caughtCount==catchEggCount)
		{
			gameLoop.safeStop();
			startActivity(levelWon(nextLabel,score+point));
			finish();
		}
	}
	/**
	 * Where a won level goes: WinActivity, which shows the next level and hands on its settings.
	 */
	protected Intent levelWon(int label,long points){
		Intent intent=new Intent(this,WinActivity.class);
		intent.putExtra("point",points+"");
		intent.putExtra("label",label+"");
		return intent;
	}
	/**
	 * After timeDiff ms since time, drops a black egg from the hen; catching it costs decPoint and
	 * vibrates. Either way the egg then resets to spawn and the timer restarts. It must run while
	 * drawCanvas holds a locked canvas, and always returns 0.
	 */
	public int blackEggDraw(){
			if(System.currentTimeMillis() - time > timeDiff){
		// The black egg stays at spawn and tracks the hen while the white egg is above spawn plus
		// one egg plus 100 pixels; with spawn 268 and eHeight 134, it waits until eggY reaches
		// 502. Once it has fallen an egg's height, it keeps falling whatever the white egg does.
		if( eggY < (int) (hHeight * .7)+eHeight +100 && blackEggY <(int) (hHeight * .7)+eHeight){	
			if (henFlip == 1){
				 blackEggX = henX;
				 blackEggOffset = (int) (hHeight / 1.8);
				 
			 } else {
				 blackEggX = henX;
				 blackEggOffset = hHeight / 4;
				 
			 }
		
			}
		else{
			// Setting blackEggCond stops the game loop from moving the spawn x, so the falling egg
			// keeps a straight path.
			blackEggCond = 1;
			blackEggY += eggSpeed;
		Bitmap blackEgg = BitmapFactory.decodeResource(getResources(),R.drawable.blackegg1);
		Bitmap scaledBlackEgg = Bitmap
				.createScaledBitmap(blackEgg, eWidth, eHeight, true);
		drawCanvas.drawBitmap(scaledBlackEgg, blackEggX + blackEggOffset, blackEggY, null);
		
		// Same landing line and fit-inside-the-basket test as the white egg uses.
		if (blackEggY > height - (bHeight - eHeight / 16)) {
			if (((basketX + (bWidth / 2)) - (blackEggX + blackEggOffset + eWidth/2)) <= (bWidth / 2 - eWidth/2)
					&& ((basketX + (bWidth / 2)) - (blackEggX + blackEggOffset + eWidth/2)) >=( - (bWidth / 2 - eWidth/2) )
					|| ((basketX + (bWidth / 2)) - (blackEggX + blackEggOffset + eWidth/2)) >=( - (bWidth / 2 - eWidth/2) )
							&& ((basketX + (bWidth / 2)) - (blackEggX + blackEggOffset + eWidth/2)) <= (bWidth / 2 - eWidth/2)) 
			{
				score -= decPoint;
				testVibrate();
				drawCanvas.drawText("-"+decPoint, blackEggX+ blackEggOffset, blackEggY, backgroundPaint); 
				
			} 
			blackEggY = (int) (hHeight * .7);
			blackEggCond = 0;
			time = System.currentTimeMillis();
			}
		}}
		return 0;
		
	}
	/**
	 * Unlike the black egg, a golden egg starts falling once goldTime ms have passed, without
	 * waiting for the white egg. A catch adds incPoint and shows it, a miss vibrates, and either
	 * way the egg resets and gTime restarts.
	 */
	public void goldenEggDraw(){
			if(System.currentTimeMillis() - gTime > goldTime){
			goldEggCond = 1;	
			goldEggY += eggSpeed;
		Bitmap goldEgg = BitmapFactory.decodeResource(getResources(),R.drawable.gold_egg);
		Bitmap scaledGoldEgg = Bitmap
				.createScaledBitmap(goldEgg, eWidth, eHeight, true);
		drawCanvas.drawBitmap(scaledGoldEgg, goldEggX + goldEggOffset, goldEggY, null);
				if (goldEggY > height - (bHeight - eHeight / 16)) {
					if (((basketX + (bWidth / 2)) - (goldEggX + goldEggOffset + eWidth/2)) <= (bWidth / 2 - eWidth/2)
							&& ((basketX + (bWidth / 2)) - (goldEggX + goldEggOffset + eWidth/2)) >=( - (bWidth / 2 - eWidth/2) )
							|| ((basketX + (bWidth / 2)) - (goldEggX + goldEggOffset + eWidth/2)) >=( - (bWidth / 2 - eWidth/2) )
									&& ((basketX + (bWidth / 2)) - (goldEggX + goldEggOffset + eWidth/2)) <= (bWidth / 2 - eWidth/2)) 
					{
						score += incPoint ;
						drawCanvas.drawText(""+incPoint, goldEggX+ goldEggOffset, goldEggY, backgroundPaint); 
					} else{
						testVibrate();
					}
					goldEggY = (int) (hHeight * .7);
					goldEggCond = 0;
					gTime = System.currentTimeMillis();
				}	
			}
	}
	public void eggSound(int sound){
		// The stored volume is divided by ten, e.g. 7 gives 0.7, and silent ringer mode mutes it;
		// each call makes its own MediaPlayer, released when playback completes.
		float vol = volume / 10f;
		MediaPlayer mp = MediaPlayer.create(this, sound);
		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
	      if(am.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
	    	  mp.setVolume(0, 0);
	      }else{
	    	  mp.setVolume(vol,vol);
		}
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mp.start();
	}
	public void backGroundMusic(int sound){
		// Always plays R.raw.backmusic in a loop, whatever sound is passed; the player is not kept
		// in a field.
		MediaPlayer player = MediaPlayer.create(this, R.raw.backmusic);
		  player.setLooping(true); // Set looping 
		  player.setVolume(100,100);  
		  player.start();	
	}
	public void testVibrate(){
		// A vibration setting of 1 gives a 200 ms pulse; any other value cancels a running
		// vibration instead.
		if (dataStorage.getVibrate() == 1) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}else{
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.cancel();
		}
	}
		
		public void customDialog(){
			// Interrupting ends the loop at its next sleep, so the game pauses under a dialog that
			// only its buttons close.
			gameLoop.interrupt();
			final Dialog dialog = new Dialog(this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.customdialog);
					dialog.setTitle("Hen Game........");
					dialog.setCancelable(false);
					TextView text = (TextView) dialog.findViewById(R.id.text);
					text.setText("Do You Want to Quit!");
					Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
					Button dialogButtonCANCEL = (Button) dialog.findViewById(R.id.dialogButtonCANCEL);
					dialogButtonOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						
							// Quit opens the menu, finishes this activity and ends the whole
							// process.
							Intent intent = new Intent(ClassicGame.this, MenuActivity.class);
							startActivity(intent);
							new WinActivity().finish();
							ClassicGame.this.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
					dialogButtonCANCEL.setOnClickListener(new View.OnClickListener() {
						@Override 
						public void onClick(View v) {
							// Positions, counters and score live in fields, so a new loop carries
							// on play where it stopped.
							gameLoop = new GameLoop();
							gameLoop.start();
							dialog.cancel();
							
						}
					});
					dialog.show();
		}
		
		
		protected void onResume() {
			// resumeFlag is set only by onPause, so the first onResume leaves starting the loop to
			// surfaceCreated; a later surfaceCreated starts none while this one runs.
			if (resumeFlag == 1) {
				gameLoop = new GameLoop();
				gameLoop.start();
			}
			super.onResume();
		}

		protected void onPause() {
			// The loop ends at its next sleep while the activity is hidden; resumeFlag tells
			// onResume to start another.
			gameLoop.interrupt();
			resumeFlag = 1;
			
			super.onPause();
		
		}
}
