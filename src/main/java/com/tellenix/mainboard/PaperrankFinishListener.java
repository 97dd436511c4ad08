/*
 * A click listener that closes the PaperrankMainPage it was built with, whichever view it is
 * attached to.
 */
package com.tellenix.mainboard;

import android.view.View;

class PaperrankFinishListener implements View.OnClickListener
{

    final PaperrankMainPage paperrankPage;

    PaperrankFinishListener( PaperrankMainPage paperrankmainpage )
    {
        paperrankPage = paperrankmainpage;
    }

    public void onClick( View view )
    {
        paperrankPage.finish( );
    }
}
