/*
 * Opens CompassContent from the register screen, with the url extra set to "service".
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.view.View;

import com.tellenix.exam.CompassContent;

class RegisterAgreementListener implements View.OnClickListener
{

    final RegisterActivity registerActivity;

    RegisterAgreementListener( RegisterActivity registeractivity )
    {
        registerActivity = registeractivity;
    }

    public void onClick( View view )
    {
        Intent intent = new Intent( registerActivity, CompassContent.class );
        // Item and Title are fixed display strings. The screen is started for a result with
        // request code 0.
        intent.putExtra( "Item", "\u7528\u6237\u670D\u52A1\u534F\u8BAE" );
        intent.putExtra( "Title", "\u6CE8\u518C" );
        intent.putExtra( "url", "service" );
        registerActivity.startActivityForResult( intent, 0 );
    }
}
