// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook;

public interface FacebookCallback<RESULT>
{
    void onSuccess( RESULT result );

    void onCancel();

    void onError( FacebookException error );
}
