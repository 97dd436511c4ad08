/*
 * Runs a camera QR scanner screen on top of CameraManager, CaptureActivityHandler, InactivityTimer
 * and ViewfinderView. onCreate builds the views and initializes CameraManager. onResume opens the
 * camera at once if the preview surface already exists; otherwise surfaceCreated opens it later,
 * and hasSurface records which case applies. Opening the camera creates the decode handler, which
 * hands results to handleDecode. handleDecode beeps or vibrates, then tears down the handler and
 * camera the same way onPause does. The activity also toggles the torch and prepares a short beep
 * whose use depends on the ringer mode.
 */
package com.tellenix.mainboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.scan.google.zxing.camera.CameraManager;
import com.tellenix.scan.google.zxing.decoding.CaptureActivityHandler;
import com.tellenix.scan.google.zxing.decoding.InactivityTimer;
import com.tellenix.scan.google.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class QrScanActivity extends Activity
    implements android.view.SurfaceHolder.Callback, android.view.View.OnClickListener, android.view.View.OnTouchListener
{

    private static final long VIBRATE_DURATION = 200L;
    ImageButton torchButton;
    ImageButton qrLoginButton;
    /**
     * Created in initCamera after the driver opens, and set back to null in onPause.
     */
    public CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private ImageButton backButton;
    /**
     * Set by surfaceCreated, cleared by surfaceDestroyed and read by onResume to choose between
     * opening the camera now and waiting.
     */
    private boolean hasSurface;
    public Vector decodeFormats;
    public String characterSet;
    public InactivityTimer inactivityTimer;
    public MediaPlayer mediaPlayer;
    private Camera.Parameters cameraParameters;
    /**
     * playBeep and vibrate are both recomputed in each onResume.
     */
    private boolean playBeep;
    private boolean vibrate;
    private static final float BEEP_VOLUME = 0.1F;
    /**
     * Rewinds the beep after each play, so the next start plays it from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new QrScanCompletionListener(this);

    private void initCamera( SurfaceHolder surfaceholder )
    {
        try
        {
            // A RuntimeException or IOException from openDriver shows a fixed toast and returns
            // before any decode handler is made.
            CameraManager.get().openDriver( surfaceholder );
        }
        catch( RuntimeException e )
        {
            Toast.makeText( getApplicationContext( ), "\u8bbe\u5907\u6545\u969c", Toast.LENGTH_LONG ).show( );
            return;
        }
        catch( IOException e )
        {
            Toast.makeText( getApplicationContext( ), "\u8bbe\u5907\u6545\u969c", Toast.LENGTH_LONG ).show( );
            return;
        }
        // The null check stops a second handler from being created when initCamera runs again
        // while one is alive.
        if( handler == null )
            handler = new CaptureActivityHandler( this, decodeFormats, characterSet );
        return;
    }

    private void initBeepSound( )
    {
        // The player is built once. This is skipped when beeping is off or when a player already
        // exists from an earlier resume.
        if( playBeep && mediaPlayer == null )
        {
            setVolumeControlStream( AudioManager.STREAM_MUSIC );
            mediaPlayer = new MediaPlayer( );
            mediaPlayer.setAudioStreamType( AudioManager.STREAM_MUSIC );
            mediaPlayer.setOnCompletionListener( beepCompletionListener );
            AssetFileDescriptor assetfiledescriptor = getResources( ).openRawResourceFd( R.raw.beep );
            try
            {
                mediaPlayer.setDataSource( assetfiledescriptor.getFileDescriptor( ), assetfiledescriptor.getStartOffset( ), assetfiledescriptor.getLength( ) );
                assetfiledescriptor.close( );
                // Both channels are set to 0.1 on MediaPlayer's 0 to 1 scale.
                mediaPlayer.setVolume( BEEP_VOLUME, BEEP_VOLUME );
                mediaPlayer.prepare( );
            }
            catch( IOException e )
            {
                // With the player dropped, playBeepAndVibrate plays no sound.
                mediaPlayer = null;
            }
        }
    }

    public void initViews( )
    {
        // Called from onCreate, so CameraManager is initialized before onResume or any click
        // reaches CameraManager.get.
        CameraManager.init( getApplication( ) );
        viewfinderView = (ViewfinderView)findViewById( R.id.viewfinder_view );
        // hasSurface starts false, so the first onResume waits for surfaceCreated.
        hasSurface = false;
        inactivityTimer = new InactivityTimer( this );
        torchButton = (ImageButton)findViewById( R.id.torch );
        qrLoginButton = (ImageButton)findViewById( R.id.loger );
        torchButton.setOnClickListener( this );
        qrLoginButton.setOnClickListener( this );
        // The login button also gets a touch listener, only so that it can swap its pressed image.
        qrLoginButton.setOnTouchListener( this );
        ((TextView)findViewById( R.id.app_title )).setText("\u4e8c\u7ef4\u7801\u626b\u63cf\u767b\u9646");
        backButton = (ImageButton)findViewById( R.id.back_button );
        backButton.setOnClickListener( new QrScanBackListener(this) );
    }

    public void handleDecode( Result result, Bitmap bitmap )
    {
        // Reports activity to the inactivity timer, then gives the beep and vibration feedback.
        inactivityTimer.onActivity( );
        playBeepAndVibrate( );
        // An empty text shows a fixed failure toast. Any other result only resets the torch button
        // image to its normal drawable; the flash mode is not changed.
        if( result.getText().equals( "" ) )
            Toast.makeText( getApplicationContext( ), "\u626b\u63cf\u5931\u8d25", Toast.LENGTH_LONG ).show( );
        else
            torchButton.setImageResource( R.drawable.qb_scan_btn_flash_nor );
        // Running onPause quits the decode handler and closes the camera driver, so scanning stops
        // after one result.
        onPause( );
    }

    public ViewfinderView getViewfinderView( )
    {
        return viewfinderView;
    }

    public Handler getHandler( )
    {
        return handler;
    }

    public void drawViewfinder( )
    {
        viewfinderView.drawViewfinder( );
    }

    public void playBeepAndVibrate( )
    {
        // The beep needs both playBeep and a prepared player. The vibration lasts
        // VIBRATE_DURATION, which is 200 ms.
        if( playBeep && mediaPlayer != null )
            mediaPlayer.start( );
        if( vibrate )
        {
            Vibrator vibrator = (Vibrator)getSystemService( Context.VIBRATOR_SERVICE );
            vibrator.vibrate( VIBRATE_DURATION );
        }
    }

    public void onClick( View view )
    {
        if( view == torchButton )
        {
            try
            {
                // Reads the live parameters and flips between TORCH and OFF. getFlashMode returns
                // null on a camera without flash; the resulting exception is caught, as is one
                // from a camera that is not open, and either one shows the fixed toast.
                cameraParameters = CameraManager.get().camera.getParameters( );
                if( cameraParameters.getFlashMode( ).equals( Camera.Parameters.FLASH_MODE_TORCH ) )
                {
                    cameraParameters.setFlashMode( Camera.Parameters.FLASH_MODE_OFF );
                    torchButton.setImageResource( R.drawable.qb_scan_btn_flash_nor );
                } else
                {
                    cameraParameters.setFlashMode( Camera.Parameters.FLASH_MODE_TORCH );
                    torchButton.setImageResource( R.drawable.qb_scan_btn_flash_down );
                }
                // The new mode takes effect only once the parameters are written back to the
                // camera.
                CameraManager.get().camera.setParameters( cameraParameters );
            }
            catch( Exception e )
            {
                Toast.makeText( getApplicationContext( ), "\u8bbe\u5907\u6545\u969c", Toast.LENGTH_LONG ).show( );
            }
        }
        if( view == qrLoginButton ) {
            
        }
    }

    public void onCreate( Bundle bundle )
    {
        super.onCreate( bundle );
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.act_scan );
        initViews( );
    }

    protected void onDestroy( )
    {
        // Shuts down the inactivity timer and releases the beep player. The camera was already
        // closed in onPause, which runs before onDestroy.
        inactivityTimer.shutdown( );
        if( mediaPlayer != null )
            mediaPlayer.release( );
        super.onDestroy( );
    }

    protected void onPause( )
    {
        super.onPause( );
        // Nulling the handler lets the next initCamera build a fresh one. Closing the driver frees
        // the camera while the screen is not in front.
        if( handler != null )
        {
            handler.quit( );
            handler = null;
        }
        CameraManager.get().closeDriver( );
    }

    protected void onResume( )
    {
        super.onResume( );
        SurfaceHolder surfaceholder = ((SurfaceView)findViewById( R.id.preview_view )).getHolder( );
        // If the surface outlived the pause, the camera opens now. Otherwise the activity
        // registers as the holder's callback, and surfaceCreated opens the camera.
        if( hasSurface )
        {
            initCamera( surfaceholder );
        } else
        {
            surfaceholder.addCallback( this );
            // Push buffers is the surface type camera previews need on old Android versions; newer
            // versions ignore it.
            surfaceholder.setType( SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS );
        }
        // These are reset after initCamera has run, so a handler created just above received the
        // earlier values.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        // Silent and vibrate ringer modes turn the beep off. initBeepSound reads the result, so it
        // must stay after this check.
        if( ( ( AudioManager )getSystemService( Context.AUDIO_SERVICE ) ).getRingerMode( ) != AudioManager.RINGER_MODE_NORMAL )
            playBeep = false;
        initBeepSound( );
        vibrate = true;
    }

    public boolean onTouch( View view, MotionEvent motionevent )
    {
        switch( motionevent.getAction( ) )
        {
        case MotionEvent.ACTION_DOWN:
            qrLoginButton.setImageResource(R.drawable.qb_scan_btn_myqrcode_down);
            break;
        case MotionEvent.ACTION_UP:
        	qrLoginButton.setImageResource(R.drawable.qb_scan_btn_myqrcode_nor);
        	break;
        }
        // Returning false lets the tap still reach onClick.
        return false;
    }

    public void surfaceChanged( SurfaceHolder surfaceholder, int format, int width, int height )
    {
    }

    public void surfaceCreated( SurfaceHolder surfaceholder )
    {
        // The guard keeps a repeated surfaceCreated from opening the camera twice.
        if( !hasSurface )
        {
            hasSurface = true;
            initCamera( surfaceholder );
        }
    }

    public void surfaceDestroyed( SurfaceHolder surfaceholder )
    {
        // The next onResume then waits for a new surface instead of opening the camera.
        hasSurface = false;
    }
}
