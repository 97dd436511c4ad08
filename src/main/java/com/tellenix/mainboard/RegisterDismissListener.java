/*
 * Dialog button handler that closes the dialog and leaves the register screen and any saved data
 * as they are.
 */
package com.tellenix.mainboard;

import android.content.DialogInterface;

class RegisterDismissListener implements DialogInterface.OnClickListener
{

    final RegisterActivity registerActivity;

    RegisterDismissListener( RegisterActivity registeractivity )
    {
        registerActivity = registeractivity;
    }

    public void onClick( DialogInterface dialoginterface, int i )
    {
        dialoginterface.dismiss( );
    }
}
