// Stand-in for the GDT ad SDK (ad services are not rebuilt here): called members only.
package com.qq.e.ads.splash;

/**
 * This class is empty here; the SDK's SplashAD loads and shows the splash ad.
 */
public class SplashAD {
}
