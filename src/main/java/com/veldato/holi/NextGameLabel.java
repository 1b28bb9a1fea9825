package com.veldato.holi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import happy.holi.hai.game.all.R;

import java.util.concurrent.TimeUnit;

public class NextGameLabel extends Activity implements SurfaceHolder.Callback
{
	private SurfaceView surface;
	private Bitmap bmpHen;
	private SurfaceHolder holder;
	private GameLoop gameLoop;
	private Canvas drawCanvas;
	private Bitmap bmpBasket;
	private int height;

	protected int lWidth;
	protected int lHeight;
	private int hWidth;
	private int hHeight;

	private Bitmap back;
	private Bitmap scaledBitBack;
	private Paint backgroundPaint;
	private int eWidth;
	private int eHeight;
	private int bWidth;
	private int bHeight;
	private Bitmap bmpEgg;
	int henEggOffset;

	int eggY=50;
	int eggX;
	int caughtCount=0;
	private String point;
	private long time; // for time storing
	private volatile int basketX=100;
	private int eggDropFlag=0;
	private int henX=2;
	private int dropY;
	private int black=50;
	int henFlip=0;// henFlip==0 means moving right, ==1 means moving left
	int breakegg=0;
	int totalEggs;
	

	private int brokenCount=0;//break egg total
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.next_label_game);
        
        // screen caliculation
        
  		DisplayMetrics dm = getResources().getDisplayMetrics();
  		
  		lWidth=dm.widthPixels;
  		lHeight=dm.heightPixels;
 
  		// Sprite sizes are fractions of the screen: on a 1080x1920 screen the hen is 324x384, the
  		// egg 86x134 and the basket 216x288.
  		hWidth=(int)(0.30*lWidth);
        hHeight=(int) (lHeight*0.20);
  		eWidth=(int) (0.08*lWidth);
  		eHeight=(int) (0.07*lHeight);
  		bWidth=(int) (lWidth*0.20);
  		bHeight=(int) (0.15*lHeight);
  		// henEggOffset offsets the egg from the hen's left edge. 0.13 of the hen width suits
  		// the right-facing sprite; update() switches it to 0.48 when the hen faces left.
  		henEggOffset=(int) (0.13*hWidth);
 
        // background
        
        back=BitmapFactory.decodeResource(getResources(),R.drawable.hen_background);
		scaledBitBack=Bitmap.createScaledBitmap(back, lWidth, lHeight, true);
		
        
        surface=(SurfaceView) findViewById(R.id.nextlabel);
        
        // holding the surface view
        holder = surface.getHolder();
		surface.getHolder().addCallback(this);
        backgroundPaint=new Paint();
		backgroundPaint.setAlpha(1);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(Color.rgb(225, 215, 10));
		
		// point must be a numeric string, because winLose passes it to Long.parseLong.
		point=getIntent().getStringExtra("point");
    }
    
    
    /**
     * One game tick, called from the loop thread. It counts eggs, moves the falling egg and, once
     * the egg reaches the basket row, scores a catch or a break, then moves the hen.
     */
    public void update()
	{
		totalEggs++;
		eggY=eggY+6;// for egg speed 
		// Landing test: the egg top dropY has passed the basket top, less a sixteenth of the egg
		// height. height comes from the last doDraw.
		if (dropY>height-(bHeight-eHeight/16)) 
		{
			// Both halves of the OR are the same test: the centres of basket and egg lie within
			// (bWidth-eWidth)/2 of each other, so the egg falls entirely inside the basket's
			// width.
			if ((((basketX+bWidth/2)-(eggX+henEggOffset+eWidth/2))<=((bWidth/2)-(eWidth/2))&&((basketX+bWidth/2)-(eggX+henEggOffset+eWidth/2))>=-(((bWidth/2)-(eWidth/2))))||(((basketX+bWidth/2)-(eggX+henEggOffset+eWidth/2))>=-(((bWidth/2)-(eWidth/2)))&&((basketX+bWidth/2)-(eggX+henEggOffset+eWidth/2))<=((bWidth/2)-(eWidth/2))))
			{
				Canvas c=null;
				try 
				{
					c=holder.lockCanvas();
					if(c!=null)
					{
						// The whole frame goes to c, not to the canvas of the previous frame,
						// which was already posted.
						drawCanvas=c;
						drawCanvas.drawBitmap(scaledBitBack,0, 0,null);
						
						if(henFlip==1)
						    bmpHen=BitmapFactory.decodeResource(getResources(),R.drawable.henrev);
						else
							bmpHen=BitmapFactory.decodeResource(getResources(),R.drawable.hen2);
						
		    			Bitmap scaledBitHen=Bitmap.createScaledBitmap(bmpHen,hWidth,hHeight, true);
		    			c.drawBitmap(scaledBitHen,henX,-4, null);
		    		
		    			bmpBasket=BitmapFactory.decodeResource(getResources(),R.drawable.egg_bakt);
		    			Bitmap scaledBitmap=Bitmap.createScaledBitmap(bmpBasket,bWidth,bHeight,true);
		                c.drawBitmap(scaledBitmap, basketX, height-bHeight, null);
		    			TimeUnit.MILLISECONDS.sleep(5);	
		    			caughtCount++;
					}
				
				} catch (InterruptedException e) {
					// Kept for the loop's next sleep, which then ends the loop.
					Thread.currentThread().interrupt();
				}finally{
					
					if(c!=null)
						holder.unlockCanvasAndPost(c);
				}
			}
			else 
			{
				Canvas c=null;
				try 
				{
					c=holder.lockCanvas();
					if(c!=null)
					{
						drawCanvas=c;
						drawCanvas.drawBitmap(scaledBitBack,0, 0,null);
						
						if(henFlip==1)
						    bmpHen=BitmapFactory.decodeResource(getResources(),R.drawable.henrev);
						else
							bmpHen=BitmapFactory.decodeResource(getResources(),R.drawable.hen2);
						
		    			Bitmap scaledBitHen=Bitmap.createScaledBitmap(bmpHen,hWidth,hHeight, true);
                        drawCanvas.drawBitmap(scaledBitHen,henX,-4, null);
		    		
		    			bmpBasket=BitmapFactory.decodeResource(getResources(),R.drawable.egg_bakt);
		    			Bitmap scaledBitmap=Bitmap.createScaledBitmap(bmpBasket,bWidth,bHeight,true);
                        drawCanvas.drawBitmap(scaledBitmap, basketX,height-bHeight, null);
                        bmpEgg=BitmapFactory.decodeResource(getResources(),R.drawable.brkegg);
                        Bitmap scaledBitEgg=Bitmap.createScaledBitmap(bmpEgg,eWidth,eHeight,true);
                   		drawCanvas.drawBitmap(scaledBitEgg,eggX+henEggOffset,dropY, null);
		    			TimeUnit.MILLISECONDS.sleep(5);	
		    			brokenCount++;
		    			
					}
				
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}finally{
					
					if(c!=null)
						holder.unlockCanvasAndPost(c);
					
				}

			}
		
			// Puts the egg back near the top. eggDropFlag=1 tells the loop to hide the egg for one
			// frame and to respawn it at the hen's current x.
			eggY=50;
			eggDropFlag=1;
			eggSound(R.raw.henlayingegg);
			if(henFlip==1)
			{
				henEggOffset=(int) (0.48*hWidth);
			}
			else
			{
				henEggOffset=(int) (0.13*hWidth);
			}
			
		}
		 
  //for moving the hen 	
 
	 if(henX<lWidth-hWidth&&henFlip==0)
			 henX=henX+8;
		 else
			 henFlip=1;
		 if(henX>=-20&&henFlip==1)
			 henX=henX-5;
		 else
			 henFlip=0;	
		 
	}
    
	// basket follows the finger
    @Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		
		switch (event.getAction()) 
		{
		
		case MotionEvent.ACTION_DOWN:
		
			break;
			
		case MotionEvent.ACTION_UP:
			
			break;
		
		
		case MotionEvent.ACTION_MOVE:
		
			// Centres the basket on the finger. doDraw clamps only the right side, to lWidth-60,
			// so the left side can move off screen.
			basketX=(int)event.getX()-bWidth/2;
			break;
			
		default:
			break;
			}
		
		return true;
	}
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
    		int height) {
    	
    	
    }
    

	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	     gameLoop=new GameLoop();
	     gameLoop.start();
		
	}
	
	private void draw()
	{
		Canvas c=null;
		try {
			c=holder.lockCanvas();
			if(c!=null)
			{
				doDraw(c);
				
			}
		} finally
		{
			if(c!=null)
				holder.unlockCanvasAndPost(c);
		}
		
	}
	
	private void doDraw(Canvas c) 
	{
		drawCanvas=c;
		// The surface height is cached here for update(). Until the first draw it is 0, so
		// update() counts any egg as landed.
		height=c.getHeight();

		drawCanvas.drawBitmap(scaledBitBack,0, 0,null);
        // The clamp is a fixed 60 px and not bWidth, so on wide screens part of the basket can
        // still leave the screen.
        if(basketX>lWidth-60)
        	basketX=lWidth-60;
	
        //hen
		if(henFlip==1)
		    bmpHen=BitmapFactory.decodeResource(getResources(),R.drawable.henrev);
		else
			bmpHen=BitmapFactory.decodeResource(getResources(),R.drawable.hen2);
		
		Bitmap scaledBitHen=Bitmap.createScaledBitmap(bmpHen,hWidth,hHeight, true);
		drawCanvas.drawBitmap(scaledBitHen,henX,-6, null);
		
		//baket
		bmpBasket=BitmapFactory.decodeResource(getResources(),R.drawable.egg_bakt);
		Bitmap scaledBitmap=Bitmap.createScaledBitmap(bmpBasket,bWidth,bHeight,true);
		drawCanvas.drawBitmap(scaledBitmap, basketX, height-bHeight, null);
		
		//egg
		bmpEgg=BitmapFactory.decodeResource(getResources(),R.drawable.egg2);
		Bitmap scaledBitEgg=Bitmap.createScaledBitmap(bmpEgg,eWidth,eHeight,true);
		// The egg starts a fifth of the hen height below eggY, so it seems to drop from the hen
		// rather than from the top edge.
		dropY=eggY+(int) (hHeight*0.2);
		if(eggDropFlag==0)
		    drawCanvas.drawBitmap(scaledBitEgg,eggX+henEggOffset,dropY, null);
		
		//Text
		Paint pText=new Paint(); 
		pText. setColor(Color. GREEN ); 
		pText. setTextSize(18f ); 
		Typeface font=Typeface.createFromAsset(getAssets(), "mypager.ttf");
		pText.setTypeface(font);
		drawCanvas.drawText(""+point ,5,20,pText); 
		
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		try 
		{
			// safeStop clears running and then interrupts, so the loop exits whether it is
			// sleeping or in the middle of a tick.
			gameLoop.safeStop();
		} finally
		{
			gameLoop=null;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if( keyCode == KeyEvent.KEYCODE_BACK)
		{
			exitAlert();
			// The quit dialog decides; the default handling would finish the round.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
public void exitAlert()
{
	// Interrupting stops the loop thread. "No" starts a fresh GameLoop because a finished Thread
	// cannot be restarted.
	gameLoop.interrupt();	
	new AlertDialog.Builder(this).setMessage(
			"Do you want to Quit\n HenEggGame?").setPositiveButton(
			"Sure", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int arg1) 
				{
					Intent intent = new Intent(NextGameLabel.this, MenuActivity.class);
					startActivity(intent);
					new WinActivity().finish();
					NextGameLabel.this.finish();
					
				}
			}).setNegativeButton("No", new OnClickListener() 
			{
		  @Override
			public void onClick(DialogInterface dialog, int arg1) 
		  {
			gameLoop= new GameLoop();
			gameLoop.start();
			dialog.cancel();
		  }
		}).show();
	}

@Override
protected void onStart() {
	// The start time is taken on each onStart, so the elapsed time added to point counts only from
	// the latest start.
	time=System.currentTimeMillis();
	super.onStart();
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.activity_hen_images_game, menu);
	return true;
}

	
	
public void winLose()
{
	// Two catches win and two breaks lose. Both send point plus the elapsed milliseconds in this
	// activity as a string.
	if(caughtCount==2)
	{
		gameLoop.interrupt();
		Intent intent=new Intent(this,WinActivity.class);
		intent.putExtra("point",(System.currentTimeMillis()-time+Long.parseLong(point))+"");
		// WinActivity parses "label"; this round counts as the first level.
		intent.putExtra("label","1");
		startActivity(intent);
		finish();
		
	}
	
	// Not an else, so if both counts reach 2 on the same tick, both activities are started.
	if(brokenCount==2)
	{
		gameLoop.interrupt();
		Intent intent=new Intent(NextGameLabel.this,GameOver.class);
		intent.putExtra("point", (System.currentTimeMillis()-time+Long.parseLong(point))+"");
		startActivity(intent);
		NextGameLabel.this.finish();
		
	}
}


// game loop thread that refreshes the surface view

private class GameLoop extends Thread
{
	
	private volatile boolean running=true;
	
	@Override
	public void run() 
	{
	while (running) 
		{
		 try {
			 
			 winLose();
			 draw();
			 update();
			 // A normal frame sleeps 10 ms. After a landing it skips the sleep and respawns the
			 // egg under the hen's current x.
			 if(eggDropFlag==0)
			 {
			 TimeUnit.MILLISECONDS.sleep(10);
			 
			 }
			 else
			 {
				eggDropFlag=0;
			    eggX=henX;
			 }
			 
		 }
		 
		 catch (InterruptedException e) 
		 {
			running=false;
		 }
		 
		}
	}
		public void safeStop()
		{
			running=false;
			interrupt();
		}
}

public void blackEggDraw()
{
}


public void eggSound(int sound)
{
	// Always plays henlayingegg; the sound argument is ignored. Each call makes its own player,
	// which releases itself when playback ends.
	final MediaPlayer mp=MediaPlayer.create(this, R.raw.henlayingegg);
				mp.setOnCompletionListener(new OnCompletionListener() 
				{
					@Override
					public void onCompletion(MediaPlayer mp) 
					{
						mp.release();
					}
				});
				mp.start();
}

}
