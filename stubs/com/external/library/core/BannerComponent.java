// Stand-in for the ad service's banner (not the real SDK): never fills, shows nothing.
package com.external.library.core;

public class BannerComponent {
}
