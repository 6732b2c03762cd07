/*
 * A dice-rolling activity that keeps a colored, scrolling log of every roll. The seek bar sets
 * rip, the number of dice per press, and each of the seven dice buttons calls roll with a code
 * from 1 to 7. roll draws values through d, appends one colored line per die to the shared
 * diceboard builder through appendresult2, and then result_update binds the builder to textView1
 * and scrolls to its last line. clear_textview empties that builder, and the menu either clears
 * the log or shows the about text. While the seek bar is dragged, a dialog shows the live dice
 * count.
 */
package com.brisaro.dice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class dicerollermobile extends Activity implements SeekBar.OnSeekBarChangeListener{
	
	int testvar;
	/**
	 * Sizes d_des for the seven labels filled in onCreate.
	 */
	static final int DES_MAX=7;						//number of different dices supported	
	TextView tv;
	TextView dice_description;
	/**
	 * Dice per press; onProgressChanged sets it to progress+1, so it stays between 1 and MAX_RIP.
	 */
	Integer rip=1;									//repetitions      
	
	static final int DEFAULT_DICE=5;
	
	String versionName="";
	int xxx = 6;
    
    /**
     * Shared log text: appendresult2 and aboutinfo append to it, clear_textview empties it,
     * result_update puts it on screen.
     */
    SpannableStringBuilder diceboard = new SpannableStringBuilder();
    String[] d_des = new String[DES_MAX];
	
    MediaPlayer mp;
    
    
    /*
     * Slider for the repetitions
     */
    SeekBar mSeekBar;
    TextView ripetizioni;
    final static int MAX_RIP = 20;
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
    	MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.dice_menu, menu);
	    
        return true;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Only ids not handled here go to super, whose answer is returned instead of true.
        boolean retval = true;

        switch (item.getItemId()) {
            case R.id.clear_diplay:{
            	
            	clear_display();
            	break;
            }
            case R.id.about:{
            	
            	aboutinfo();
            	break;
            }  
            default:{
            
    	        retval = super.onOptionsItemSelected(item);
    	        break;
    		}
    	}

    	return retval;
    }

    /**
     * Also scrolls back to the top, so the next text is not shown at the old scroll offset of a
     * long log.
     */
    public void clear_display(){
    	TextView textview = (TextView) findViewById(R.id.textView1);
		clear_textview(textview);
		textview.scrollTo(0, 0);
	
    }
    
    public void aboutinfo(){
    	
    	// Clearing first puts the about text at index 0, where the fixed span offsets expect it;
    	// the string must be at least 40 characters long, or setSpan throws
    	// IndexOutOfBoundsException.
    	clear_display();
    	diceboard.append(getString(R.string.about));
		// Characters 0 to 17 are dark gray and enlarged 1.1 times; characters 19 to 40 are half
		// size and magenta.
		diceboard.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, 17, 0);
		diceboard.setSpan(new RelativeSizeSpan(1.1f), 0, 17, 0);  // set size
		diceboard.setSpan(new RelativeSizeSpan(0.5f), 19, 40, 0);  // set size
		diceboard.setSpan(new ForegroundColorSpan(Color.MAGENTA), 19, 40, 0);
    	
        result_update();
    	
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        
        //get the version name of the application from the AndroidManifest.xml
        try {
			// If the lookup fails, versionName stays empty and the exception is only printed.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        testvar = 12;	
        // Index i holds the label for roll code i+1.
        d_des[0]="d4";
        d_des[1]="d6";  
        d_des[2]="d8"; 
        d_des[3]="d10"; 
        d_des[4]="d12"; 
        d_des[5]="d20"; 
        d_des[6]="d100"; 
        
        
        //impostazione adver (Remember the test addTestDevice to switch to release mod
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adreq = new AdRequest();
        adreq.addTestDevice(AdRequest.TEST_EMULATOR);  						// Emulator             
        adreq.addTestDevice("YOUR_TEST_DEVICE_ID_1"); 			// mio smartphone 
        adreq.addTestDevice("YOUR_TEST_DEVICE_ID_2");			// mio tablet 
        adView.loadAd(adreq);
        
        //custom font initialization
        font = Typeface.createFromAsset(getAssets(), "Avqest.ttf");
        
        //suono quando clicco  il tiro
        mp = MediaPlayer.create(this, R.raw.dice_throw);

        
        // font is loaded just above, so these setTypeface calls must stay after it.
        ripetizioni = (TextView) findViewById(R.id.textView3);
        ripetizioni.setTypeface(font);
        
        
    	TextView textview = (TextView) findViewById(R.id.textView1);
    	textview.setTypeface(font);
    	
    	
    	// Also installs ScrollingMovementMethod, which lets the log be scrolled by touch.
    	clear_textview(textview);

    	mSeekBar = (SeekBar)findViewById(R.id.seekBar1);
    	mSeekBar.setMax(MAX_RIP-1); // MAX_RIP indica il numero n di dadi che facciamo uscire, MAX_RIP - 1 è visto k la scrollbar si muove fra [0, MAX]    	
        mSeekBar.setOnSeekBarChangeListener(this);

        
    	// Matches the seek bar's starting progress of 0, which maps to one die.
    	ripetizioni.setText("Roll " + Integer.toString(rip) +" Dice");
        
        icon_button_d4 = (BrisaroImageButton) findViewById(R.id.icon_button_d4);
        icon_button_d6 = (BrisaroImageButton) findViewById(R.id.icon_button_d6);
        icon_button_d8 = (BrisaroImageButton) findViewById(R.id.icon_button_d8);
        icon_button_d10 = (BrisaroImageButton) findViewById(R.id.icon_button_d10);
        icon_button_d12 = (BrisaroImageButton) findViewById(R.id.icon_button_d12);
        icon_button_d20 = (BrisaroImageButton) findViewById(R.id.icon_button_d20);
        icon_button_d100 = (BrisaroImageButton) findViewById(R.id.icon_button_d100);

        
        // Roll codes 1 to 7 map in order to d4, d6, d8, d10, d12, d20 and d100.
        icon_button_d4.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	roll(1);
		    }
		  });      
        icon_button_d6.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	roll(2); 	
		    	}
		  });
        icon_button_d8.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	roll(3);
		  }
		  });
        icon_button_d10.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	roll(4);
		  }
		  });
        icon_button_d12.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	roll(5);
		  }
		  });
        icon_button_d20.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	roll(6);
		  }
		  });
        icon_button_d100.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	roll(7);
		  }
		  });
        
        
    }
    
    @Override
    protected void onDestroy() {
    	// Each onCreate makes a new player, so this one's audio resources go with the activity.
    	if (mp != null) {
    		mp.release();
    	}
    	super.onDestroy();
    }
    
    BrisaroImageButton icon_button_d4;
	BrisaroImageButton icon_button_d6;
	BrisaroImageButton icon_button_d8;
	BrisaroImageButton icon_button_d10;
	BrisaroImageButton icon_button_d12;
	BrisaroImageButton icon_button_d20;
	BrisaroImageButton icon_button_d100 ;
    
    //CUSTOM FONT TROUGH THE ASSET FOLDER
    Typeface font;
   
    /**
     * Drops all text and spans from the shared builder before rebinding it to the view.
     */
    public void clear_textview(TextView textview){
    	diceboard.clear();
    	diceboard.clearSpans();
		textview.setText(diceboard, TextView.BufferType.SPANNABLE);
		textview.setMovementMethod(new ScrollingMovementMethod());
    }
    
    public int d(int max) {
	   // Uniform in 1..max: for max 6, Math.random in [0,1) times 6 gives [0,6), the cast floors
	   // it to 0..5, and +1 gives 1..6. max must be positive.
	   return (int)(Math.random()*max)+1;
	}
    
    public void appendresult2(String texttoappend, int result, int color) {
    	// Each entry ends with its own newline, so every roll is a separate line.
    	String appendResult = texttoappend+Integer.toString(result)+"\n";
    	diceboard.append(appendResult); 
		// The span covers only the text just appended: with the builder at 10 characters,
		// appending "Total -> 7\n" (11 characters) colors 10 to 21.
		diceboard.setSpan(new ForegroundColorSpan(color), diceboard.length()-(appendResult.length()), diceboard.length(), 0);
	}
    
    public void result_update(){
    	// The extra newline leaves a blank line between batches.
    	diceboard.append("\n");
    	
		TextView textview = (TextView) findViewById(R.id.textView1);        	
		
		
		/*
		 * Binding of the TextView with the spannable object > string
		 * */
		textview.setText(diceboard, TextView.BufferType.SPANNABLE);
				    	
		/*
		 * AUTO SCROLLING METHOD: scroll so that the last line is visible
		 * */
		int scrollamount = textview.getLayout().getLineTop(textview.getLineCount()) - textview.getHeight();
		// scrollamount is the bottom of the last line minus the view height: 900 px of text in a
		// 400 px view scrolls to 500, while text that fits gives zero or less and scrolls to the
		// top.
		if(scrollamount > 0){
			textview.scrollTo(0, scrollamount);
		}
		else textview.scrollTo(0,0);
				
	}
	
    
  	/**
  	 * Its View parameter matches the signature of android:onClick handlers; unlike clear_display,
  	 * it keeps the scroll offset.
  	 */
  	public void clear(View view){
		TextView textview = (TextView) findViewById(R.id.textView1);
		clear_textview(textview);
	}
  	
    public void onStartTrackingTouch(SeekBar seekBar) {
    	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    	// A new dialog is built on every drag; the alertDialog field keeps the latest so the other
    	// two listener methods can reach it.
    	View layout = inflater.inflate(R.layout.toast_custom_layout,(ViewGroup) findViewById(R.id.toast_layout_root));
    	final TextView tv = (TextView) layout.findViewById(R.id.text);
    	tv.setTypeface(font);
    	tv.setText(Integer.toString(rip.intValue())+" dice");
    	
    	AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
    	builder1.setView(layout);
    	alertDialog = builder1.create();
    	alertDialog.show();
    }
    
    AlertDialog alertDialog;
    
    public void onStopTrackingTouch(SeekBar seekBar) {

    	// Closes the dialog opened by onStartTrackingTouch, so it depends on that call having run
    	// first.
    	alertDialog.cancel();
    	
    }
    
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
    	// Progress 0 to 19 becomes 1 to 20 dice.
    	rip = progress+1;
	
    	
	    ripetizioni.setText("Roll " + Integer.toString(rip)+" Dice"); 
	    // Shows the live count on the alertDialog created in onStartTrackingTouch. There is none yet
	    // when the progress comes back after rotation, or moves by keys before any drag.
	    if (alertDialog != null) {
	    	// The count TextView is looked up inside the dialog's custom layout.
	    	TextView tv = (TextView)alertDialog.findViewById(R.id.text);
	    	tv.setText(Integer.toString(rip)+" dice");
	    }

    }

    /**
     * d is a roll code from 1 to 7; any other code rolls nothing, keeps dark gray, and, when rip
     * is not 1, still logs a total of 0.
     */
    public void roll(int d){
    	// The sound starts only when it is not already playing, so rapid presses do not stack or
    	// restart it.
    	if (!mp.isPlaying()) { 
    		mp.start();
    	}

		// tot sums every die in the batch; c colors each line and the total.
		int c,tot= 0;
		
		c = Color.DKGRAY;
		
		switch(d){
		case 1: 																								// d4															
			c = Color.rgb(51, 0, 51);
			// Rolls rip dice, numbering them from 1 in the log.
			for(int i = 1 ; i <= rip; i++){

				int dada = d(4);
				tot += dada; 
				appendresult2("[Roll "+i+"] d4 -> ", dada, c);
				
			}  
			break;
		case 2: 
			c = Color.rgb(102, 0, 51);
			for(int i = 1 ; i <= rip; i++){

				int dada = d(6);
				tot += dada; 
				appendresult2("[Roll "+i+"] d6 -> ", dada, c);	
			}
			break;
		case 3: 
			c = Color.rgb(204, 0, 102);
			for(int i = 1 ; i <= rip; i++){

				int dada = d(8);
				tot += dada; 
				appendresult2("[Roll "+i+"] d8 -> ", dada, c);
				
			}
			break;
		case 4: 
			c = Color.rgb(102, 51, 0);
			for(int i = 1 ; i <= rip; i++){


				int dada = d(10);
				tot += dada; 
				appendresult2("[Roll "+i+"] d10 -> ", dada, c);
				
			}
			break;
		case 5: 
			c = Color.rgb(102, 0, 0);
			for(int i = 1 ; i <= rip; i++){

				int dada = d(12);
				tot += dada; 
				appendresult2("[Roll "+i+"] d12 -> ", dada, c);
				
			}
			break;
		case 6: 
			c = Color.rgb(153, 0, 0);
			for(int i = 1 ; i <= rip; i++){

				int dada = d(20);
				tot += dada; 
				appendresult2("[Roll "+i+"] d20 -> ", dada, c);
				
			}
			break;
		case 7: 
			// This case has no break and reaches default, which does nothing more.
			c = Color.rgb(51, 0, 0);
			for(int i = 1 ; i <= rip; i++){

				int dada = d(100);
				tot += dada; 
				appendresult2("[Roll "+i+"] d100 -> ", dada, c);
			}
		
	default: break;
	}  		
	
	// A total appears only for several dice: three d6 showing 2, 5 and 4 log "Total -> 11" in the
	// same color.
	if(rip != 1){
		appendresult2("Total -> ", tot, c);
	}
	// Puts the lines appended above on screen and scrolls to the newest one.
	result_update();
	
	
	
}
 
}
