/*
 * Static entry point for native code, forwarding each call by name to the NativeBridge instance.
 */
package com.duowan.mconline.core;

/** The class handed to native code: it calls back the handlers of NativeBridge by name. */
public class Cpp2Jvm {
  public static String[] callback(String name, String[] args) {
    return NativeBridge.getInstance().dispatch(name, args);
  }
}
