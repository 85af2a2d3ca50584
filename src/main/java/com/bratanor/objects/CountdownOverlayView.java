/*
 * Builds a timed overlay from an ExtensionButtonInfo: bind either adds one full-size image button
 * or lays out each configured item as an ImageView (when the bitmap loader is ready and images are
 * enabled) or as a styled TextView. createLayoutParams sizes and places the overlay inside its
 * parent from the same config. Later calls to updateCountdown or setSkipDescriptionTime take a
 * position in milliseconds, turn it into whole seconds, format it with formatTime and post the new
 * text or bitmap to the UI thread. The countdown fields that bind sets are the state those calls
 * read, so bind must run first; onDetachedFromWindow drops that state again.
 */
package com.bratanor.objects;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.CommonUtils;
import com.bratanor.util.ViewStyler;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every UI update goes through ((Activity)context).runOnUiThread, so the context passed in must be
 * an Activity.
 */
public class CountdownOverlayView extends RelativeLayout {
	private Context context;
	public ExtensionButtonInfo config;
	public ExtensionBitmapLoader imageSource;
	private ViewStyler styler;
	private ArrayList<TextView> textViews;
	private ArrayList<ImageView> imageViews;
	/**
	 * Pixel size worked out by createLayoutParams; it stays 0 until that method runs.
	 */
	private int width=0;
	private int height=0;
	/**
	 * Both times stay -1 when the config value is blank or CommonUtils.convertTime's result does
	 * not parse as an int.
	 */
	public int startTime=-1;
	public int endTime=-1;	
	public boolean enabled=false;
	private ImageButton closeButton;
	/**
	 * Index of the item whose text or bitmap shows the time; -1 means no item has both a time
	 * format and a count direction, and the update methods then do nothing.
	 */
	private int countdownIndex=-1;
	private String timeFormat="";
	private String countdownDirection="";
	/**
	 * Taken from the first item whose text parses as an int, and only when contentType is 40000;
	 * -1 means none did.
	 */
	private int durationSeconds=-1;
	/**
	 * Remaining seconds last shown by a "down" count; it starts equal to durationSeconds and only
	 * the skip-time update changes it.
	 */
	private int baseOffset=0;
	/**
	 * Only the image path of setSkipDescriptionTime uses this, to skip asking the loader for a
	 * bitmap when the second has not changed.
	 */
	private int lastShownSecond=-1;
	/**
	 * setSkipDescriptionTime and bind compare this with 16000 to choose bitmap mode 1000 or 1001.
	 */
	private int typeCode=-1;
	
	public CountdownOverlayView(Context mcontext)
	{
		super(mcontext);
		context=mcontext;
		styler=new ViewStyler(context);
		textViews=new ArrayList<TextView>();
		imageViews=new ArrayList<ImageView>();
	}
	
	/**
	 * Any format other than the five listed returns "", so the target view is set to empty text.
	 * "sss" folds minutes back into seconds: minutes 2, seconds 5 gives "125".
	 */
	private String formatTime(int minutes, int seconds, String outputFormat)
	{
		String formattedTime="";
		if (outputFormat.equals("s"))
			formattedTime=String.format(Locale.getDefault(), "%01d", seconds);
		else if (outputFormat.equals("ss"))
			formattedTime=String.format(Locale.getDefault(), "%02d", seconds);
		else if (outputFormat.equals("sss"))
			formattedTime=String.format(Locale.getDefault(), "%03d", ((minutes*60)+seconds));
		else if (outputFormat.equals("m:ss"))
			formattedTime=String.format(Locale.getDefault(), "%01d", minutes)+":"+String.format(Locale.getDefault(), "%02d", seconds);
		else if (outputFormat.equals("mm:ss"))
			formattedTime=String.format(Locale.getDefault(), "%02d", minutes)+":"+String.format(Locale.getDefault(), "%02d", seconds);
		return(formattedTime);
	}
	
	public int dpToPx(float dp)
	{
		DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
		int px=Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));       
		return(px);
	}
	
	/**
	 * Turns a config size into pixels. A value holding "px" is parsed outside the try, so "abcpx"
	 * throws NumberFormatException to the caller; null, empty or non-numeric values without "px"
	 * give 0. In every case the number then goes through dpToPx, so "12px" and "12" both come out
	 * as 24 at density 2.0.
	 */
	public int parseDimension(String dimension)
	{
		int result=0;
		if (dimension!=null && dimension.contains("px"))
			result=Integer.parseInt(dimension.replace("px", ""));
		else
		{
			try {
				if (dimension!=null && !dimension.equals(""))
					result=Integer.parseInt(dimension);
			} catch (Exception e) {
			    e.printStackTrace();
			}
		}
		return(dpToPx(result));
	}
	
	/**
	 * A "%" value is a share of the parent: width "50%" in a 1080-pixel parent gives 540. Other
	 * values go through parseDimension. Width and height are read with contains() directly, so
	 * they must not be null.
	 */
	public LayoutParams createLayoutParams(int parentWidth, int parentHeight)
	{
		LayoutParams params;
		width=(config.width.contains("%"))? (Integer.parseInt(config.width.replace("%", ""))*parentWidth)/100:parseDimension(config.width);
		height=(config.height.contains("%"))? (Integer.parseInt(config.height.replace("%", ""))*parentHeight)/100:parseDimension(config.height);
		// If either size works out to 0 or less, the view wraps its content instead.
		if (width>0 && height>0)
		{
			params=new LayoutParams(width, height);
		}
		else
		{
			params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);			
		}
		params.leftMargin=(config.left.contains("%"))? (Integer.parseInt(config.left.replace("%", ""))*parentWidth)/100:parseDimension(config.left);
		params.topMargin=(config.top.contains("%"))? (Integer.parseInt(config.top.replace("%", ""))*parentHeight)/100:parseDimension(config.top);
		params.rightMargin=(config.right.contains("%"))? (Integer.parseInt(config.right.replace("%", ""))*parentWidth)/100:parseDimension(config.right);
		params.bottomMargin=(config.bottom.contains("%"))? (Integer.parseInt(config.bottom.replace("%", ""))*parentHeight)/100:parseDimension(config.bottom);
		// A side is aligned to the parent only when its value is non-empty, so setting both left
		// and right or top and bottom anchors the view on both edges.
		if (config.left!=null && !config.left.equals(""))
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		if (config.top!=null && !config.top.equals(""))
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		if (config.right!=null && !config.right.equals(""))
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		if (config.bottom!=null && !config.bottom.equals(""))
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		return params;
	}

    /**
     * Resets every stored ImageView, including the countdown one, to the loader's mode 100 bitmap;
     * it does nothing for other view types or while the loader is not ready.
     */
    public void refreshImages()
    {
        if(config.viewType==100 && imageSource.isReady())
        {
            ((Activity)context).runOnUiThread(new Runnable() {
                public void run() {
                    for (int i=0;i<imageViews.size();i++)
                        imageViews.get(i).setImageBitmap(imageSource.getBitmap(context, 100, ""));
                }
            });
        }
    }

	/**
	 * The per-item views and the countdown state are set up here; the branch taken depends on
	 * config.viewType: 200 gives one image button, 100 gives one view per item, and any other
	 * value adds no views.
	 */
	@SuppressWarnings("deprecation")
	public void bind(ExtensionButtonInfo configInfo, ExtensionBitmapLoader imgSource, int type)
	{
		config=configInfo;
		imageSource=imgSource;
		typeCode=type;
		try {
			if (config.startTime!=null && !config.startTime.equals(""))
				startTime=Integer.parseInt(CommonUtils.convertTime(config.startTime));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		try {
			if (config.endTime!=null && !config.endTime.equals(""))
				endTime=Integer.parseInt(CommonUtils.convertTime(config.endTime));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		if (config.viewType==200)
		{
			// Focus and clicks are turned off, so the button only shows the image and touches go
			// to the views under it.
			closeButton=new ImageButton(context);
			styler.loadImage(config.imagePath, closeButton, true);
			closeButton.setFocusable(false);
			closeButton.setClickable(false);
			addView(closeButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		else if (config.viewType==100)
		{
			if(config.items.size()>0)
			{
				// Each item has its own try, so a bad colour or size skips that item only; views
				// are added last, so a failed item is never half-attached.
				for (int i=0;i<config.items.size();i++)
				{
					try {
						// items are drawn as bitmaps when the loader can supply them, otherwise as text
						if (imageSource!=null && imageSource.isReady() && config.useImages)
						{
							ImageView imageView=new ImageView(context);
							Bitmap bm;
							imageView.setFocusable(false);
							imageView.setClickable(false);
							if (config.contentType==40000 && durationSeconds==-1)
							{
								try {
									durationSeconds=Integer.parseInt(config.items.get(i).text);
									baseOffset=durationSeconds;
								} catch (Exception e) {
								    e.printStackTrace();
								}
							}
							// When more than one item has both a format and a direction, the last
							// one wins, because each match overwrites countdownIndex.
							if (!config.items.get(i).timeFormat.equals("") && !config.items.get(i).countDirection.equals(""))
							{
								countdownIndex=i;
								timeFormat=config.items.get(i).timeFormat;
								countdownDirection=config.items.get(i).countDirection;
								// The first countdown bitmap is drawn from durationSeconds, which
								// is still -1 if no item text parsed as an int.
								bm=imageSource.getBitmap(context, 10, String.valueOf(durationSeconds));
								imageView.setImageBitmap(bm);
							}
							else if (config.contentType==30000)
							{
								bm=imageSource.getBitmap(context, 100, "");
								imageView.setImageBitmap(bm);
							}
							else if (config.contentType==40000)
							{
								if (typeCode>=16000)
									bm=imageSource.getBitmap(context, 1000, "");
								else
									bm=imageSource.getBitmap(context, 1001, "");
								imageView.setImageBitmap(bm);
							}
							RelativeLayout.LayoutParams params_i=new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
							params_i.leftMargin=parseDimension(config.items.get(i).left);
							params_i.topMargin=parseDimension(config.items.get(i).top);
							params_i.rightMargin=parseDimension(config.items.get(i).right);
							params_i.bottomMargin=parseDimension(config.items.get(i).bottom);
							if (config.items.get(i).left!=null && !config.items.get(i).left.equals(""))
								params_i.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							if (config.items.get(i).top!=null && !config.items.get(i).top.equals(""))
								params_i.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							if (config.items.get(i).right!=null && !config.items.get(i).right.equals(""))
								params_i.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							if (config.items.get(i).bottom!=null && !config.items.get(i).bottom.equals(""))
								params_i.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							imageViews.add(imageView);
							addView(imageView, params_i);
						}
						else
						{
							TextView textLabel=new TextView(context);
							textLabel.setFocusable(false);
							textLabel.setClickable(false);
							textLabel.setIncludeFontPadding(false);
							if (config.contentType==40000 && durationSeconds==-1)
							{
								try {
									durationSeconds=Integer.parseInt(config.items.get(i).text);
									baseOffset=durationSeconds;
								} catch (Exception e) {
								    e.printStackTrace();
								}
							}
							textLabel.setText(config.items.get(i).text);
							// Color.parseColor throws IllegalArgumentException on an unknown
							// colour string; the outer catch then drops this item.
							textLabel.setTextColor(Color.parseColor(config.items.get(i).textColor));
							int bold_italic=Typeface.NORMAL;
							if (config.items.get(i).textStyle.contains("bold"))
								bold_italic=Typeface.BOLD;
							if (config.items.get(i).textStyle.contains("italic"))
								bold_italic=Typeface.ITALIC;
							// Checked last, so a style holding both words ends as BOLD_ITALIC
							// instead of whichever single style was set last.
							if (config.items.get(i).textStyle.contains("bold") && config.items.get(i).textStyle.contains("italic"))
								bold_italic=Typeface.BOLD_ITALIC;
							Typeface mTypeface;
							// "sans-serif" must be tested first because it also contains "serif"
							// and would otherwise map to SERIF; any unknown family falls back to
							// SANS_SERIF.
							if (!config.items.get(i).fontFamily.contains("sans-serif"))
							{
								if (config.items.get(i).fontFamily.contains("serif"))
									mTypeface=Typeface.SERIF;
								else if (config.items.get(i).fontFamily.contains("monospace"))
									mTypeface=Typeface.MONOSPACE;
								else
									mTypeface=Typeface.SANS_SERIF;
							}
							else
								mTypeface=Typeface.SANS_SERIF;
							textLabel.setTypeface(mTypeface, bold_italic);
							// parseDimension already returns pixels, so the size is set in
							// COMPLEX_UNIT_PX to avoid a second scaling.
							textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, parseDimension(config.items.get(i).textSize));
							if (config.items.get(i).shadowRadius!=null && !config.items.get(i).shadowRadius.equals(""))
								textLabel.setShadowLayer(parseDimension(config.items.get(i).shadowRadius), 0, 0, Color.parseColor(config.items.get(i).shadowColor));
							if (!config.items.get(i).timeFormat.equals("") && !config.items.get(i).countDirection.equals(""))
							{
								countdownIndex=i;
								timeFormat=config.items.get(i).timeFormat;
								countdownDirection=config.items.get(i).countDirection;
							}
							RelativeLayout.LayoutParams params_t=new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
							params_t.leftMargin=parseDimension(config.items.get(i).left);
							params_t.topMargin=parseDimension(config.items.get(i).top);
							params_t.rightMargin=parseDimension(config.items.get(i).right);
							params_t.bottomMargin=parseDimension(config.items.get(i).bottom);
							if (config.items.get(i).left!=null && !config.items.get(i).left.equals(""))
								params_t.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							if (config.items.get(i).top!=null && !config.items.get(i).top.equals(""))
								params_t.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							if (config.items.get(i).right!=null && !config.items.get(i).right.equals(""))
								params_t.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							if (config.items.get(i).bottom!=null && !config.items.get(i).bottom.equals(""))
								params_t.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							textViews.add(textLabel);
							addView(textLabel, params_t);
						}
					} catch (Exception e) {
					    e.printStackTrace();
					}
				}
				// The background is only replaced when a colour is given; the border is drawn only
				// when its width is above 0 and its colour is non-empty.
				try {
					int radius=parseDimension(config.cornerRadius);
					int strokeWidth=parseDimension(config.borderWidth);
					if (config.backgroundColor!=null && !config.backgroundColor.equals(""))
					{
						GradientDrawable background = new GradientDrawable();
						if (strokeWidth>0 && config.borderColor!=null && !config.borderColor.equals(""))
						{
							background.setStroke(strokeWidth, Color.parseColor(config.borderColor));
						}
						background.setCornerRadius(radius);
						background.setColor(Color.parseColor(config.backgroundColor));
						setBackgroundDrawable(background);
					}
				} catch (Exception e) {
				    e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Only used when contentType is 50000 and the countdown item is a TextView. "up" shows elapsed
	 * time, "down" the time left; any other direction shows 0. Whole hours are dropped by the
	 * modulo: 3725 seconds gives 2 minutes 5 seconds, "2:05" in "m:ss".
	 */
	public void updateCountdown(int currentVideoTime, int videoDuration)
	{		
		if (config.contentType==50000 && countdownIndex!=-1 && textViews.size()>0 && textViews.size()>countdownIndex)
		{			
			int rawSeconds=0;
			if (countdownDirection.equals("up"))
				rawSeconds=(currentVideoTime/1000);
			else if (countdownDirection.equals("down"))
				rawSeconds=(videoDuration/1000)-(currentVideoTime/1000);
			
			int hour=(rawSeconds%3600);
			int minute=(hour/60);
			int seconds=(hour%60);
			final String videoTime=formatTime(minute, seconds, timeFormat);
			
			((Activity)context).runOnUiThread(new Runnable() {
                public void run() {
                	textViews.get(countdownIndex).setText(videoTime);             	
                }
            });
		}
	}

    /**
     * All references are set to null here, so neither update method nor refreshImages may be
     * called after detach, because each one dereferences config or the view lists.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (styler!=null)
            styler=null;
        if (textViews!=null) {
            textViews.clear();
            textViews=null;
        }
        if (imageViews!=null) {
            imageViews.clear();
            imageViews=null;
        }
        if(context!=null)
            context=null;
        if(config!=null)
            config=null;
        if(imageSource!=null)
            imageSource=null;
    }
	
	/**
	 * Handles contentType 40000 in view type 100. It uses the text path when a TextView exists at
	 * countdownIndex and the image path otherwise. Nothing happens at time 0 or when no duration
	 * was parsed.
	 */
	public void setSkipDescriptionTime(int currentVideoTime)
	{
		if (config.viewType==100 && config.contentType==40000)
		{
			if (currentVideoTime>0 && durationSeconds>0 && countdownIndex!=-1 && textViews.size()>0 && textViews.size()>countdownIndex)
			{
				int newSeconds=0;
				int rawSeconds=(currentVideoTime/1000);
				if (countdownDirection.equals("up"))
					newSeconds=rawSeconds;
				else if (countdownDirection.equals("down"))
				{
					// A new value is accepted only if the position is not earlier than when
					// baseOffset was last set and is still before the end. Example: duration 10,
					// baseOffset 10, position 3 s gives 7 and baseOffset 7; position 4 s then
					// gives 6. A position before the last accepted one, or at or past the end,
					// leaves newSeconds at 0.
					if (durationSeconds<=baseOffset+rawSeconds && durationSeconds>rawSeconds)
					{
						newSeconds=durationSeconds-rawSeconds;
						baseOffset=newSeconds;
					}
				}
				int hour=(newSeconds%3600);
				int minute=(int)(hour/60);
				int seconds=(hour%60);
				final String videoTime=formatTime(minute, seconds, timeFormat);
				((Activity)context).runOnUiThread(new Runnable() {
	                public void run() {
	                	textViews.get(countdownIndex).setText(videoTime);
	                }
	            });
			}
			else if (currentVideoTime>0 && durationSeconds>0 && countdownIndex!=-1 && imageViews.size()>0 && imageViews.size()>=countdownIndex)
			{				
				((Activity)context).runOnUiThread(new Runnable() {
	                public void run() {
	                	for (int i=0;i<imageViews.size();i++)
	                	{
	                		if (i!=countdownIndex)
	                		{
								if (typeCode>=16000)
									imageViews.get(i).setImageBitmap(imageSource.getBitmap(context, 1000, ""));
								else
									imageViews.get(i).setImageBitmap(imageSource.getBitmap(context, 1001, ""));
	                		}
	                	}             	
	                }
	            });
				int newSeconds=0;
				int rawSeconds=(currentVideoTime/1000);
				if (countdownDirection.equals("up"))
					newSeconds=rawSeconds;
				else if (countdownDirection.equals("down"))
				{
					if (durationSeconds<=baseOffset+rawSeconds && durationSeconds>rawSeconds)
					{
						newSeconds=durationSeconds-rawSeconds;
						baseOffset=newSeconds;
					}
				}
				int hour=(newSeconds%3600);
				int minute=(int)(hour/60);
				int seconds=(hour%60);
				final String videoTime=formatTime(minute, seconds, timeFormat);
				// The check uses the raw second count, so a position that formats the same as last
				// time but gives a different count still reloads the bitmap.
				if (lastShownSecond==newSeconds) //prevent heavy updates
					return;
				lastShownSecond=newSeconds;
				((Activity)context).runOnUiThread(new Runnable() {
	                public void run() {
	                	try {
							ImageView imgView=imageViews.get(countdownIndex);
							// The countdown bitmap is built by the loader's mode 10 from the
							// formatted string, and a failure is only printed so the other views
							// keep going.
							imgView.setImageBitmap(imageSource.getBitmap(context, 10, videoTime));
						} catch (Exception e) {
						    e.printStackTrace();
						}
	                }
	            });
			}
		}
	}

}
