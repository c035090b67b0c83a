/*
 * Stand-in for the AdMob SDK's AdRequest (com.google.ads): an ad request with no targeting, handed
 * to the AdView stand-in, which shows no ad.
 */
package com.google.ads;

public class AdRequest {
}
