// Stand-in for the app builder's component runtime, written for the VIP screen: which delegate
// handles which event, by component name, and the dispatch that fires an event.
package com.google.appinventor.components.runtime;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher
{
  private record Registration(HandlesEventDispatching delegate, String componentName, String eventName)
  {
  }

  private static final CopyOnWriteArrayList<Registration> registrations = new CopyOnWriteArrayList<>();

  public static void registerEventForDelegation(HandlesEventDispatching delegate, String componentName, String eventName)
  {
    registrations.addIfAbsent(new Registration(delegate, componentName, eventName));
  }

  public static void unregisterEventForDelegation(HandlesEventDispatching delegate, String componentName, String eventName)
  {
    registrations.remove(new Registration(delegate, componentName, eventName));
  }

  public static String makeFullEventName(String componentName, String eventName)
  {
    return componentName + "$" + eventName;
  }

  /**
   * Offers the component's event to each registration of that event name; the delegate decides
   * whether the registered name stands for this component. True when one of them handled it.
   */
  public static boolean dispatchEvent(Component component, String eventName, Object... args)
  {
    boolean handled = false;
    for (Registration registration : registrations)
    {
      if (registration.eventName.equals(eventName))
        handled |= registration.delegate.dispatchEvent(component, registration.componentName, eventName, args);
    }
    return handled;
  }
}
