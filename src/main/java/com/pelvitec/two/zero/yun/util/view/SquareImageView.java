/*
 * An ImageView that measures itself as a square whose side comes from the width it is given, with
 * the three standard constructors passed straight through.
 */
package com.pelvitec.two.zero.yun.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView
{
	public SquareImageView(Context context)
	{
		super(context);
	}
	
	public SquareImageView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	}
	
	public SquareImageView(Context context,AttributeSet attrs,int defStyleAttr)
	{
		super(context,attrs,defStyleAttr);
	}
	
	/**
	 * With an exact width of 300px, both dimensions measure as 300px.
	 */
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
	{
		// Width spec used for both dimensions to keep the view square
		super.onMeasure(widthMeasureSpec,widthMeasureSpec);
	}
}
