/*
 * A GridView that, when its height is wrap_content, measures against an effectively unbounded
 * limit so it reports the full height of every row.
 */
package com.tools.theta;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class ThetaGridView extends GridView {

	public ThetaGridView(Context context)
	{
		super(context);
	}
	
	public ThetaGridView( Context context, AttributeSet attributeSet )
	{
		super( context, attributeSet );
	}
	
	public ThetaGridView( Context context, AttributeSet attributeSet, int defStyle )
	{
		super( context, attributeSet, defStyle );
	}
	
	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		int height;
		
		// With wrap_content, measure all rows so the grid is not clipped
		if( layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT )
		{
			// Integer.MAX_VALUE >> 2 = 536870911 fits the 30 bits a MeasureSpec keeps for size,
			// leaving the top two bits for the AT_MOST mode.
			height = View.MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST );
		}
		else
		{
			// Any explicit or match_parent height keeps the parent's spec unchanged.
			height = heightMeasureSpec;
		}
		super.onMeasure( widthMeasureSpec, height );
	}

}
