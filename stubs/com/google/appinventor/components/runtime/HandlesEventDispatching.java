// Stand-in for the app builder's component runtime, written for the VIP screen: what receives the
// events registered for delegation.
package com.google.appinventor.components.runtime;

public interface HandlesEventDispatching
{
  boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
