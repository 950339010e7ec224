// Stand-in for Android's com.google.android.gles_jni.EGLContextImpl (whose GLImpl is native), for the JVM host only.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * JVM stand-in (test classpath only): the real one does "new GLImpl()" whose static init is native.
 * EGL10's static init builds EGL_NO_CONTEXT = new EGLContextImpl(0), so it is hit by any EGL use.
 */
public class EGLContextImpl extends EGLContext {
  final long handle;
  public EGLContextImpl(long handle) { this.handle = handle; }
  /**
   * Always null here, where Android's class returns the GL object it creates with the context.
   */
  @Override public GL getGL() { return null; }
}
