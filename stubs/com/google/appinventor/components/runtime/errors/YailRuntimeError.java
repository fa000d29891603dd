// Stand-in for the app builder's component runtime, written for the VIP screen: an error of the
// screen's code, with the kind of error that its alert is titled with.
package com.google.appinventor.components.runtime.errors;

public class YailRuntimeError extends RuntimeException
{
  private final String errorType;

  public YailRuntimeError(String message, String errorType)
  {
    super(message);
    this.errorType = errorType;
  }

  public String getErrorType()
  {
    return errorType;
  }
}
