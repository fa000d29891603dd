// Stand-in for the app builder's component runtime, written for the VIP screen: what every
// component of a screen is.
package com.google.appinventor.components.runtime;

public interface Component
{
}
