// Stand-in for Android's com.google.android.gles_jni.EGLImpl (the JNI-backed EGL10), for the JVM host only.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * JVM stand-in for Android's JNI-backed EGL (test classpath only).
 *
 * Robolectric never loads javax.* classes itself, so javax.microedition.khronos.egl.EGLContext comes
 * from android-all on the plain test classpath and its static init does "new EGLImpl()"; the real
 * EGLImpl's static init calls a native method -> UnsatisfiedLinkError. Surefire puts test-classes
 * before android-all, so this class wins. Only eglChooseConfig matters: libGDX's
 * AndroidGraphics.checkGL20() wants at least one ES2 config.
 */
public class EGLImpl implements EGL10 {
  /**
   * Reports one matching config for any attribute list but never writes an EGLConfig into configs,
   * which Android's EGL fills with the matches.
   */
  @Override public boolean eglChooseConfig(EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] num) {
    if (num != null && num.length > 0) num[0] = 1;
    return true;
  }
  @Override public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
  /**
   * No context is ever made: EGL_NO_CONTEXT is what Android's EGL returns on failure, yet
   * eglGetError below still reports EGL_SUCCESS.
   */
  @Override public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return EGL10.EGL_NO_CONTEXT; }
  @Override public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return EGL10.EGL_NO_SURFACE; }
  @Override public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return EGL10.EGL_NO_SURFACE; }
  @Override public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return EGL10.EGL_NO_SURFACE; }
  @Override public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
  @Override public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
  @Override public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attr, int[] v) { return false; }
  @Override public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int size, int[] num) { return false; }
  @Override public EGLContext eglGetCurrentContext() { return EGL10.EGL_NO_CONTEXT; }
  @Override public EGLDisplay eglGetCurrentDisplay() { return EGL10.EGL_NO_DISPLAY; }
  @Override public EGLSurface eglGetCurrentSurface(int which) { return EGL10.EGL_NO_SURFACE; }
  @Override public EGLDisplay eglGetDisplay(Object nativeDisplay) { return EGL10.EGL_NO_DISPLAY; }
  @Override public int eglGetError() { return EGL10.EGL_SUCCESS; }
  /**
   * Returns true without writing the version array, which Android's EGL fills with the major and
   * minor version.
   */
  @Override public boolean eglInitialize(EGLDisplay d, int[] version) { return true; }
  @Override public boolean eglMakeCurrent(EGLDisplay d, EGLSurface dr, EGLSurface rd, EGLContext c) { return true; }
  @Override public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attr, int[] v) { return false; }
  @Override public String eglQueryString(EGLDisplay d, int name) { return ""; }
  @Override public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attr, int[] v) { return false; }
  @Override public boolean eglReleaseThread() { return true; }
  @Override public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }
  @Override public boolean eglTerminate(EGLDisplay d) { return true; }
  @Override public boolean eglWaitGL() { return true; }
  @Override public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
