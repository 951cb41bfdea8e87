// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook.share.model;

public abstract class ShareContent
{
}
