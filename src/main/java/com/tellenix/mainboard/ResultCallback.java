/*
 * Declares a callback that hands back one int result through onResult.
 */
package com.tellenix.mainboard;

public interface ResultCallback
{
    public abstract void onResult( int i );
}
