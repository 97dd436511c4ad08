/*
 * A click listener that closes the QR scan screen; initViews wires it to the back button.
 */
package com.tellenix.mainboard;

import android.view.View;

class QrScanBackListener implements View.OnClickListener
{

    final QrScanActivity qrScanActivity;

    QrScanBackListener( QrScanActivity qrscanactivity )
    {
        qrScanActivity = qrscanactivity;
    }

    public void onClick( View view )
    {
        qrScanActivity.finish( );
    }
}
