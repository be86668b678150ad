package com.ixdatia.ball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ShareActionProvider;

import com.ixdatia.ball.graphics.SphereModel;
import com.ixdatia.ball.graphics.SphereRenderer;
import com.ixdatia.ball.shared.AdFlags;
import com.ixdatia.ballbelgium.R;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.OnReadyListener;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class MainSphereActivity extends Activity
{
	/**
	 * Any activity result that comes back with this request code finishes this activity.
	 */
	private int						exitRequestCode		= 66;
	/** Surface view */
	private GLSurfaceView			surfaceView;
	/** Sphere model */
	public SphereModel				sphereModel;
	/**
	 * This is set in onCreate. Ad callbacks and the runnables posted from worker threads use it to
	 * reach the current activity.
	 */
	private static MainSphereActivity	activityInstance	= null;
	StartAppAd	interstitialAd;
	Banner				bannerAd;		// Startapp object
	String				countryCode;	// user country code
	/**
	 * These are filled from the calendar in onCreate. dayOfYear is compared with AdFlags.dayOfYear
	 * so the startup ad sequence runs once per day per process.
	 */
	int					dayOfYear, year, seconds;
	int					screenWidth;
	/**
	 * This is read from settings and only incremented while below 3, so the stored value stops at
	 * 3.
	 */
	int					newAppsMessageCount;

	public MainSphereActivity()
	{
		surfaceView = null;
		sphereModel = new SphereModel();
	}

	// -----------------------------------------------------------------------------------------------------
	// ACTIVITY HERE
	// -----------------------------------------------------------------------------------------------------
	@Override protected void onCreate(Bundle savedInstanceState)
	{	// Creating activity

	    super.onCreate(savedInstanceState);	    

	    // This must be set before any ad listener or delayed runnable can run, because they call
	    // through activityInstance.
	    activityInstance = this;
	    countryCode = getResources().getConfiguration().locale.getCountry();
	    try
	    {	// Try
	    	Calendar calendar = new GregorianCalendar();
	    	// The minute drives every ad choice below. A multiple of 3 (0, 3, ..., 57) picks the
	    	// banner or interstitial, so 20 of the 60 minutes go that way.
	    	AdFlags.minuteEntry=calendar.get(Calendar.MINUTE);
	    	dayOfYear=calendar.get(Calendar.DAY_OF_YEAR);
	    	year=calendar.get(Calendar.YEAR);
	    	seconds=calendar.get(Calendar.SECOND);
	    }	// Try
	    catch (Exception e)
	    {	// Error
	    	// Catch
	    		Random generator = new Random(); 
	    		// The fallback keeps minuteEntry in 0..59, so the modulo-3 choices still split the
	    		// same way.
	    		AdFlags.minuteEntry = generator.nextInt(60);
				dayOfYear=365;
	    		year=2222;seconds=generator.nextInt(60);
	    }	// Catch
	    // Finish try
	    
		// Get dimensions of the screen
	    int intentMinuteEntry=SphereSettings.getMinuteEntry(getApplicationContext());
		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    screenWidth=metrics.widthPixels;
        Bundle extras = getIntent().getExtras();
		// A launch with the DOUBLE_CLICK_ACCESS extra skips SDK init here. showNextAd then goes
		// straight to a 1 s interstitial.
		if(extras != null && "DOUBLE_CLICK_ACCESS".equals(extras.getString("DOUBLE_CLICK_ACCESS")))
		{	// Is it a double click access?
	        		doubleClickAccess=true;
		}	// Is it a double click access?
        else
        {	// START APP
        	StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID");
    	
        	// OTHER SDK OFFERWALL
        	MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION,MobileCore.AD_UNITS.ALL_UNITS);
        }	// START APP
	    // If the slider wrapper throws, the plain layout is set instead, so the findViewById calls
	    // below still find glSurface and the ad layouts.
	    try
	    {	// Try
	        MobileCore.getSlider().setContentViewWithSlider(this, R.layout.main);
	    }	// Try
	    catch (Exception e)
	    {	// Catch
	        setContentView(R.layout.main);
	    }	// Catch
		// Create the surface view to show the sphere
	    surfaceView = this.findViewById(R.id.glSurface);
	    // This must come before setRenderer, because GLSurfaceView rejects a config chooser once a
	    // renderer is set.
	    surfaceView.setEGLConfigChooser(new GLSurfaceView.EGLConfigChooser() {
			
			@Override
			public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
				// Only a 16-bit depth buffer is requested. The first config EGL returns is used.
				int[] my_config_spec = {EGL10.EGL_DEPTH_SIZE, 16,
						   EGL10.EGL_NONE};

				// Now choose a matching frame buffer config from that display		
				EGLConfig[] matching_configs = new EGLConfig[1];
				int[] num_configs = new int[1];
				egl.eglChooseConfig(display, my_config_spec, matching_configs, 1, num_configs);				
				return matching_configs[0];
			}
		});
	    
		// Set the renderer object

        surfaceView.setRenderer(new SphereRenderer(activityInstance, sphereModel));

		// Selct the layouts
		adLayout = findViewById(R.id.adLayout);
		mainLayout = findViewById(R.id.mainLayout);
		mainLayout.setBackgroundColor(Color.BLACK);
		// Reset lead bolt flag
		SharedPreferences customSharedPreference1 = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
    	// Both flags are reset to false on every launch, each with its own synchronous commit.
    	SharedPreferences.Editor editor1 = customSharedPreference1.edit();
    	editor1.putBoolean("adIterationBanner", false);
    	editor1.commit();
		customSharedPreference1 = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
    	editor1 = customSharedPreference1.edit();
    	editor1.putBoolean("isLeadBolt", false);
    	editor1.commit();
	    // Show startup ad
	    showStartupAd();
		newAppsMessageCount=SphereSettings.getNewAppsMessageCounter(getApplicationContext());
	    // With marker 100, only the transparency dialog is scheduled, after 2.5 s. Its OK button
	    // calls showNextAd because reloadOnDismiss is true, so ads wait for the user.
	    if(intentMinuteEntry==SphereSettings.defaultMinute)
	    {	// Stored minute marker is 100
	    	showTransparencyDialog(true,2500);	
	    }	// Stored minute marker is 100
	    else
	    {	// Other
	    	if(newAppsMessageCount<3)
	    	{	// Its time to increment counter?
	    		newAppsMessageCount++;
				customSharedPreference1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editorNumerador = customSharedPreference1.edit();
				editorNumerador.putInt("newAppsMessageCounter",newAppsMessageCount);
				editorNumerador.commit();
	    	}	// Its time to increment counter?
	    		// Show the ads
	    		if (!AdFlags.interstitialShown || this.dayOfYear!=AdFlags.dayOfYear)
	    		{	// No interstitial shown today
		    		AdFlags.interstitialShown=true;
		    		AdFlags.dayOfYear=this.dayOfYear;
	    			showNextAd();	// show ad again
	    		}	// No interstitial shown today
	    }	// Other
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		Log.d("3D", "Pause Activity");

        try
        {	// Try
        	// interstitialAd stays null until the first interstitial load starts.
        	if (interstitialAd!=null)
        	{	// Pause startapp
        		interstitialAd.onPause();
        	}	// Pause startapp
        }	// Try
        catch (Exception e1){}	// Catch
		// GLSurfaceView needs onPause/onResume forwarded so its GL thread releases and recreates
		// the context.
		surfaceView.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
        if (interstitialAd!=null)
        {	// Resume startapp
        	interstitialAd.onResume();
        }	// Resume startapp
		Log.d("3D", "Resume Activity");
		surfaceView.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * getActionProvider is API 14; the version check below guards it.
	 */
	@SuppressLint("NewApi") @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);

		try {
		    MenuItem item = menu.findItem(R.id.action_share);
		    // Any failure here, such as a missing share item, is ignored so the menu still
		    // inflates.
		    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
		        ShareActionProvider mShareActionProvider = (ShareActionProvider) item.getActionProvider();        
		        mShareActionProvider.setShareIntent(createShareIntent());           
		    }
		}
		catch(Exception e){}
	    return true;
	}
	public Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" ... ");
        // The link is built from the package name, so it points at whichever build is installed.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+ getPackageName());
        return shareIntent;
	  }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{	// Opciones seleccionadas
	    // Handle item selection
	    switch (item.getItemId()) 
	    {

	    // The default case and every handled item fall through to return true, so every selection
	    // counts as consumed.
	    default:
	        break;
	    case R.id.menufondo:
	    	// From API 16 the picker opens straight on this app's wallpaper component. Older
	    	// versions get the generic live wallpaper chooser.
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
	    	{   // Api 16 and  more
	    		final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
	    		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, MainWallpaperService.class));
	    		startActivity(intent);
	    	}   // Api 16 and  more
	    	else
	    	{	// Api less than 16
	    		startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
	    	}	// Api less than 16
	        break;

	    case R.id.menuajustes:
	        startActivity(new Intent(getApplicationContext(), SphereSettings.class));
	        break;

	    case R.id.menuotrasapps:
	    	startActivity(new Intent(Intent.ACTION_VIEW, 
                    Uri.parse("https://play.google.com/store/apps/"
                    		+ "developer?id=" + "Sample+Studio")));
	    	
	        break;

	    case R.id.menusalir: // Leave app
	        // menuExit=true skips the key checks. The first call shows the exit offer wall and the
	        // second one finishes.
	        handleExit(0,null,true);
	        break;
	    case R.id.transparency_to_users_tittle_menu_id:
			showTransparencyDialog(false,1);
	        break;
	    }
	    return true;
	}	// Opciones seleccionadas

	
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{	// ON ACTIVITY RESULT
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == exitRequestCode)
		{	// Back request code?
			finish();
		}	// Back request code?
	}	// ON ACTIVITY RESULT
	@Override public void onConfigurationChanged(Configuration newConfig)
	{	// if configuration change
		super.onConfigurationChanged(newConfig);
		SphereSettings.isLeadBoltShown(getApplicationContext());
	}	// if configuration change

	// -------------------------------------------------------------------------------------------
	// HANDLE EXITS
	// -------------------------------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {	// On key down
    	// super.onKeyDown is never called, so every key, back included, goes only through
    	// handleExit.
    	handleExit(keyCode,event,false);
	    return false;
    }	// On key down
    // Method for exit calls: the first call shows the exit offer wall, the next one finishes
    public void handleExit(int keyCode, KeyEvent event, boolean menuExit)
    {	// Handle exit
    	try
    	{	// Try    		
	    	// && binds tighter than ||, so this reads exitPending || menuExit || (BACK && first
	    	// press). Repeated key events from holding the key are ignored. When menuExit is true,
	    	// event is null but is never dereferenced because of short-circuiting.
	    	if(exitPending||menuExit|| (keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount()==0)
	        {	// Back key
	        	if(exitPending)
	        	{	// exit pending
	        		finish();
	        	}	// exit pending
	        	else
	        	{	// 
	        		// If the offer wall throws, the catch finishes right away and exitPending is
	        		// never set.
	        		showExitOfferWall();
	        		exitPending=true;
	        	}	// No double exit pendinng
	        }	// Back key
    	}	// Try
    	catch (Exception e1)
    	{	// Catch
    		// Any failure ends the activity, so exiting never depends on the ad SDK working.
    		finish();
    	}	// Catch
    }	// Handle exit
    
    @Override public void onDestroy()
    {   // On destroy
    	try
    	{	// Try
		if (interstitialAd != null)
		{	// Close startApp
		    interstitialAd.close();
		}	// Close startApp
		// These static flags outlive the activity. Resetting them makes the next instance in the
		// same process start a fresh ad cycle.
		AdFlags.bannerLoaded=false;
		AdFlags.interstitialShown=false;
		AdFlags.minuteEntry=-1;
		System.gc();    	
    	removeBanner();
        finish();
    	removeBanner();
    	}
    	catch (Exception e)
    	{
    		
    	}    	
        // This always runs, because every exception in the block above is swallowed.
        super.onDestroy();
    }   // On Destroy

	private void showNextAd()
	{	// Show next ad
		if(doubleClickAccess)
		{	// Double click access
			showInterstitialAfterDelay(1000);	
		}	// Double click access
		else
		{	// Normal start
			// This uses the same minute rule as startup. A multiple of 3 gets an interstitial
			// after 2.5 s. Other minutes get the offer wall after 3 s with retryOnFail=false, so a
			// missing offer wall falls back to an interstitial.
			if(AdFlags.minuteEntry%3==0)
			{	// Interstitial
				showInterstitialAfterDelay(2500);
			}	// Interstitial		
			else
			{	// Offer wall
				showOfferWallAfterDelay(false,3000);
			}	// Offer wall
		}	// Normal start
	}	// Show next ad
	
	// -----------------------------------------------------------------------------------------------
	// Initialization
	// -----------------------------------------------------------------------------------------------
	private void showStartupAd()
	{	// Show startup ad
    	try
    	{	// Try
        	removeBanner();
    	// A minute that is a multiple of 3 gets the banner and other minutes get the stickee. An
    	// exception also falls back to the stickee.
    	if(AdFlags.minuteEntry%3==0)
		{	// Muestra banner
			showBanner();
		}	// Muestra banner
    	else
    	{	// Mobile core ads
    		showStickeezAd();
    	}	// Mobile core ads
    	}	// Try
    	catch (Exception e)
    	{	// Catch
    		showStickeezAd(); // if error, try stickeez ad
    	}	// Catch
	}	// Show startup ad
	
	private LinearLayout adLayout;
	private LinearLayout	mainLayout;
	
	/** Shows startapp banner */
	public void showBanner()
	{	// Muestra banner
    	try
    	{	// Try
    	
    	// The old banner is cleared first so adLayout holds at most one banner.
    	removeBanner();
		bannerAd=new Banner(this);
		RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);	
		bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adLayout.addView(bannerAd, bannerParameters);
    	}	// Try
    	catch (Exception e)
    	{	// Catch
    		Log.v("StartApp_ACTIVITY", "BANNER");
    	}	// Catch
	}	// Muestra banner

	/** Shows sticky note style notification */	
	public void showStickeezAd()
	{	// Show stickeez ad
		// This only registers a listener. The stickee is shown when the SDK reports STICKEEZ
		// ready; otherwise the banner is shown. Readiness of other ad units is ignored.
		MobileCore.setStickeezReadyListener(new OnReadyListener()
		{	
			@Override 
			public void onReady(MobileCore.AD_UNITS adUnit) 
        	{	// Ready
            	try
            	{	// Try
        			if (adUnit != null && adUnit.equals(MobileCore.AD_UNITS.STICKEEZ)) 
            		{    	
        				if (MobileCore.isStickeeReady()) 
        				{
        					MobileCore.showStickee(activityInstance);
        				}
        				else
        				{
        					showBanner();
        				}
            		}
            	}	// Try
            	catch (Exception e)
            	{	// Catch
            		showBanner();
            	}	// Catch
        	}	// Ready
		});
	}	// Show stickea ad
	// -----------------------------------------------------------------------------------------------
	// STARTAPP ADS HERE
	// -----------------------------------------------------------------------------------------------
	private boolean retryOnFail=false;
	/**
	 * The worker thread only sleeps. All UI work is posted through mainLayout so it runs on the UI
	 * thread.
	 */
	private void showOfferWallAfterDelay(final boolean retryOnFail, int delay)
	{	// Show offer wall
		this.delayMillis=delay;
		// The posted runnable reads this field, not the parameter it shadows.
		this.retryOnFail=retryOnFail;
		Runnable runable = new Runnable()
		{	// Run

			@Override
			public void run()
			{	// Run Thread

				try
				{	// Try
					Thread.sleep(delayMillis);
				}	// Try
				catch (InterruptedException e)
				{	// Catch
					e.printStackTrace();
				}	// Catch

				mainLayout.post(new Runnable() {
	                @Override
	                public void run() {
	                	// Here you can update UI
	                	
                    	try
                    	{	// Try
    	            		CallbackResponse callback = new CallbackResponse() 
    	            		{	// Confirmation
    	            			@Override
    	            			public void onConfirmation(TYPE type) 
    	            			{	
    	            				AdFlags.offerwallConfirmed=true;
    	            			}
    	            		};	// Confimation
	            			if (MobileCore.isOfferwallReady())
	            			{	
	            				MobileCore.showOfferWall(activityInstance, callback);
	            			}
	            			else
	            			{
	            				// retryOnFail is true only when this call came from a failed
	            				// interstitial. That stops the chain, so each start tries at most
	            				// one interstitial and one offer wall.
	            				if (!MainSphereActivity.this.retryOnFail)
	            				{	// Retry=false
	            					showInterstitialAfterDelay(1);
	            				}	// Retry=false
	            			}
                    	}	// Try
                    	catch (Exception e)
                    	{	// Catch
                    	}	// Catch

	                }
	            });
				
			}	// Run Thread
			
		};
		
		Thread offerwallThread = new Thread(runable);
		offerwallThread.start();

	}	// Show offer wall

	private int delayMillis=2000;
	private boolean reloadOnDismiss=false;
	/** Show interstitial after delay */
	public void showInterstitialAfterDelay(int delayMillis)
	{	// Show interstj1
		this.delayMillis=delayMillis;
		Runnable runable = new Runnable()
		{	// Run

			@Override
			public void run()
			{	// Run Thread

				try
				{	// Try
					Thread.sleep(MainSphereActivity.this.delayMillis);
				}	// Try
				catch (InterruptedException e)
				{	// Catch
					e.printStackTrace();
				}	// Catch

				mainLayout.post(new Runnable() {
	                @Override
	                public void run() {
	                	// Here you can update UI
	                	
                    	try
                    	{	// Try
	    					// A new StartAppAd replaces the field, so onPause, onResume and
	    					// onDestroy act on the latest one.
	    					interstitialAd = new StartAppAd(activityInstance);	    					
	    					interstitialAd.loadAd(new AdEventListener()
	    					{	// Event Listener
	    					    @Override
	    					    public void onReceiveAd(Ad ad) 
	    					    {
	    					    	interstitialAd.showAd();
	    					    	AdFlags.interstitialReceived=true;
	    					    }
	    					    
	    					    @Override
	    					    public void onFailedToReceiveAd(Ad ad)
	    					    {	// Load offerwall after delay
	    					    	// A failed interstitial tries the offer wall after 1 s with
	    					    	// retryOnFail=true, which prevents another interstitial.
	    					    	showOfferWallAfterDelay(true,1000);
	    					    }	// Load offerwall after delay

	    					});	// Event Listener
                    	}	// Try
                    	catch (Exception e)
                    	{	// Catch
							Log.v("StartApp_ACTIVITY", "INTERSTITIAL");
                    	}	// Catch

	                }
	            });
				
			}	// Run Thread
			
		};
		
		Thread interstitialThread = new Thread(runable);
		interstitialThread.start();

	}	// Show interst

	
	// --------------------------------------------------------------------------------------------------------------
	// OTHER OFFERWALLS HERE
	// --------------------------------------------------------------------------------------------------------------
	private boolean exitPending = false;	
	private void showExitOfferWall()
	{	// Show exit offerWall
		try
		{	// Try
    		// Confirming the exit offer wall finishes the activity. A second exit call also
    		// finishes it through exitPending.
    		CallbackResponse callback = new CallbackResponse() 
    		{	// Confirmation
    			@Override
    			public void onConfirmation(TYPE type) 
    			{	
    				activityInstance.finish();
    			}
    		};	// Confimation
  			// Unlike the delayed path, readiness is not checked here. A throw lands in the catch,
  			// which finishes the activity.
  			MobileCore.showOfferWall(activityInstance, callback);
		}	// Try
		catch (Exception e)
		{	// Catch
				activityInstance.finish();
		}	// Catch
	}	// Show Exit OfferWall
	
	// ---------------------------------------------------------------------------------------------------------
	// BANNER
	// ---------------------------------------------------------------------------------------------------------
	 
    private void removeBanner()
    {	// Remove banner
    	// showBanner adds the banner to adLayout, so removeAllViews below is what actually clears
    	// it, along with anything else in adLayout.
    	if (this.bannerAd != null && mainLayout!=null)
    	{	// Removing
    		mainLayout.removeView(bannerAd);
    	}	// Removing
    	if (adLayout != null)
    	{	// Remove all views
    		adLayout.removeAllViews();
    	}	// Remove all views
    }	// Remove Banner
	private boolean 	doubleClickAccess=false;

	/**
	 * reloadOnDismiss=true makes the OK button start the normal ad sequence through showNextAd.
	 * false only closes the dialog.
	 */
	public void showTransparencyDialog(boolean reloadOnDismiss, int delay)
	{	// Show transparency dialog
		this.delayMillis=delay;
		this.reloadOnDismiss=reloadOnDismiss;
		Runnable runable = new Runnable()
		{	// Run

			@Override
			public void run()
			{	// Run Thread
				try
				{	// Try
					Thread.sleep(delayMillis);
				}	// Try
				catch (InterruptedException e)
				{	// Catch
					e.printStackTrace();
				}	// Catch

				mainLayout.post(new Runnable() {
	                @Override
	                public void run() {
	                	// Here you can update UI
	                	
                    	SharedPreferences preferences = PreferenceManager
                    			.getDefaultSharedPreferences(getApplicationContext());
                    	SharedPreferences.Editor editor = preferences.edit();
                    	// The current minute is committed before the dialog is built.
                    	editor.putInt("minutoEntry", AdFlags.minuteEntry);
                    	editor.commit();
        					AlertDialog.Builder  builder =new AlertDialog.Builder(activityInstance)
       			         	.setTitle(activityInstance.getString(R.string.transparency_to_users_tittle))
		         			.setMessage(activityInstance.getString(R.string.transparency_to_users_text_1)+" "+activityInstance.getString(R.string.transparency_to_users_text_2))
									.setPositiveButton(activityInstance.getString(R.string.transparency_to_users_ok),
										new DialogInterface.OnClickListener()
										{	
											// Ok
											@Override
		   			         				public void onClick(DialogInterface dialog, int which)
		   			         				{
		   		    			        		          	if (MainSphereActivity.this.reloadOnDismiss)
		   		    			        		        	{
		   		    			        		        		showNextAd();
		   		    			        		          	}
		   			         				}	// Ok
		   			        		});
		   			         	AlertDialog alert = builder.create();
		   			         	alert.show();

	                }
	            });
				}	// Run Thread
				
		};
		Thread transparency = new Thread(runable);
		transparency.start();

	}	// Show transparency dialog
	

}
