/*
 * Rewinds the beep player to the start each time it finishes, so QrScanActivity can start it again
 * for the next scan.
 */
package com.tellenix.mainboard;

import android.media.MediaPlayer;

class QrScanCompletionListener implements MediaPlayer.OnCompletionListener
{

    final QrScanActivity qrScanActivity;

    QrScanCompletionListener( QrScanActivity qrscanactivity )
    {
        qrScanActivity = qrscanactivity;
    }

    public void onCompletion( MediaPlayer mediaplayer )
    {
        mediaplayer.seekTo( 0 );
    }
}
