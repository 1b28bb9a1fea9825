/*
 * Holds one level's tuning values in public fields, set once by the constructor from a level
 * number and a base egg speed and only read by callers afterwards. Levels 1 to 14 each overwrite
 * all seven fields, while any other level keeps the initialisers below except eggSpeed.
 */
package com.veldato.holi;

public class GoldGameVariable {
	
	public int timeDiff=7000;
	public int goldTime=12000;// define the appearing time..  
	/**
	 * Unlisted levels keep 16, while listed levels lower it by one per level, from 10 at level 1
	 * to 3 at level 8.
	 */
	public int henSpeed=16;
	public int eggSpeed=0;
	/**
	 * incPoint and decPoint grow with the level, from 50 and 20 at level 1 to 144 and 66 at level
	 * 14, so 40 and 10 remain only for unlisted levels.
	 */
	public int incPoint=40;
	public int decPoint=10;
	
	/**
	 * Rises by five per level, following 20+5*level, so level 1 gets 25 and level 14 gets 90.
	 */
	public int catchEggCount=20;
	
	public GoldGameVariable(int label,int baseEggSpeed)
	{
		System.out.println("Lebel issssssss "+label);
		// Default for unlisted levels is two below the given egg speed. Each listed level replaces
		// it with baseEggSpeed plus (level-1)*2, so level 5 with baseEggSpeed 10 gives 18.
		eggSpeed=baseEggSpeed-2;
		// Zero, negative and above-14 values match no branch and keep the field defaults.
		if(label==1)
		{
			henSpeed=10;
			eggSpeed=baseEggSpeed;
			incPoint=50;
			decPoint=20;
			timeDiff=5400;
			goldTime=9400;
			catchEggCount=25;
		}
		
		else if(label==2)
		{
		    henSpeed=9;
		    eggSpeed=baseEggSpeed+2;
		    incPoint=80;
		    decPoint=28;
		    timeDiff=4900;
		    goldTime=7700;
		    catchEggCount=30;
		}
		else if(label==3)
		{
		    henSpeed=8;
		    eggSpeed=baseEggSpeed+4;
		    incPoint=98;
		    decPoint=33;
		    timeDiff=4500;
		    goldTime=6100;
		    catchEggCount=35;
		}

		else if(label==4)
		{
		    henSpeed=7;
		    eggSpeed=baseEggSpeed+6;
		    incPoint=113;
		    decPoint=41;
		    // timeDiff drops from 4500 at level 3 to 2233 here, the largest single step in the
		    // table.
		    timeDiff=2233;
		    goldTime=4100;
		    catchEggCount=40;
		}

	   else if(label==5)
	   {
		    henSpeed=6;
		    eggSpeed=baseEggSpeed+8;
		    incPoint=117;
		    decPoint=43;
		    timeDiff=1800;
		    goldTime=3800;
		    catchEggCount=45;
	   }
		else if(label==6)

		{
			henSpeed=5;
		    eggSpeed=baseEggSpeed+10;
		    incPoint=119;
		    decPoint=45;
		    timeDiff=1600;
		    goldTime=3600;
		    catchEggCount=50;
		}
		else if(label==7)
	{
		    henSpeed=4;
		    eggSpeed=baseEggSpeed+12;
		    incPoint=121;
		    decPoint=47;
		    timeDiff=1466;
		    goldTime=3300;
		    catchEggCount=55;

	}
		else if(label==8)
	{
		    henSpeed=3;
		    eggSpeed=baseEggSpeed+14;
		    incPoint=123;
		    decPoint=49;
		    timeDiff=1245;
		    goldTime=3100;
		    catchEggCount=60;

	}
		else if(label==9)

	   {
		    // henSpeed stops falling at 2 from here on; later levels get harder only through
		    // eggSpeed, timing and counts.
		    henSpeed=2;
		    eggSpeed=baseEggSpeed+16;
		    incPoint=127;
		    decPoint=51;
		    // Levels 9 and 10 share timeDiff and goldTime, so level 10 differs from 9 only in
		    // eggSpeed, points and catch count.
		    timeDiff=1022;
		    goldTime=2800;
		    catchEggCount=65;

	   }
		else if(label==10)
	   {
		    henSpeed=2;
		    eggSpeed=baseEggSpeed+18;
		    incPoint=133;
		    decPoint=54;
		    timeDiff=1022;
		    goldTime=2800;
		    catchEggCount=70;

	   }
		else if(label==11)
	{
		    henSpeed=2;
		    eggSpeed=baseEggSpeed+20;
		    incPoint=136;
		    decPoint=58;
		    timeDiff=1000;
		    goldTime=2600;
		    catchEggCount=75;

	}
		else if(label==12)
	{
		    henSpeed=2;
		    eggSpeed=baseEggSpeed+22;
		    incPoint=140;
		    decPoint=61;
		    timeDiff=980;
		    goldTime=2400;
		    catchEggCount=80;
	}
		else if(label==13)
	{
		    henSpeed=2;
		    eggSpeed=baseEggSpeed+24;
		    incPoint=142;
		    decPoint=63;
		    timeDiff=960;
		    goldTime=2200;
		    catchEggCount=85;

	}
		else if(label==14)
	{
		    henSpeed=2;
		    eggSpeed=baseEggSpeed+26;
		    incPoint=144;
		    decPoint=66;
		    timeDiff=940;
		    goldTime=2000;
		    catchEggCount=90;

	}
}	

}
