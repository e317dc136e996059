/*
 * Hosts a GLES 2.0 surface drawn by GLPhotoRender and routes touches to a scale detector and a
 * gesture detector whose listeners get this view. setTexture hands panoramas to the renderer;
 * setmRotateInertia only stores the level.
 */
package com.tools.theta;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Scroller;

/**
 * OpenGL서피스를 생성하고 화면의 터치에 따른 렌더링을 제어
 */
public class GLPhotoView extends GLSurfaceView {
    GLPhotoRender mRenderer = null;
    Scroller scroller = null;

    RotateInertia mRotateInertia = RotateInertia.INERTIA_0;

    float LastTouchX;
    float LastTouchY;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public GLPhotoView( Context context )
    {
        this( context, null );
    }

    public GLPhotoView( Context context, AttributeSet attributeSet )
    {
        super( context, attributeSet );
        initView( context );
    }

    private void initView( Context context )
    {
        // The client version must be set before setRenderer, because setRenderer starts the GL
        // thread with the context settings in effect.
        setEGLContextClientVersion( 2 );
        mRenderer = new GLPhotoRender();
        setRenderer( mRenderer );
        setLongClickable( true );

        gestureDetector = new GestureDetector( context, new GLPhotoGestureListener( this ) );
        scaleDetector = new ScaleGestureDetector( context, new GLPhotoScaleListener( this ) );
        scroller = new Scroller( context );
    }

    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        boolean resultValue = false;

        // Every event goes to the scale detector first; single-touch gestures are handled only
        // while no pinch is in progress, and events the gesture detector does not consume fall to
        // the default handling. The method returns false whenever a pinch is in progress.
        scaleDetector.onTouchEvent( event );

        if( scaleDetector.isInProgress() == false )
        {
            resultValue = gestureDetector.onTouchEvent( event );
            if( !resultValue )
                super.onTouchEvent( event );
        }

        return resultValue;
    }


    public void setTexture( PanoTexture pano )
    {
        mRenderer.setTexture( pano );
    }

    public void setmRotateInertia( RotateInertia rotateInertia )
    {
        mRotateInertia = rotateInertia;
    }
}
