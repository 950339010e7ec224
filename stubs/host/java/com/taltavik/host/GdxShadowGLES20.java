// Stand-in for the device's OpenGL ES 2.0 driver behind android.opengl.GLES20 (a Robolectric shadow), for the JVM host only.
package com.taltavik.host;

import android.opengl.GLES20;
import java.nio.IntBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Robolectric turns every native GLES20 method into a no-op returning 0/false/null. Its own
 * ShadowGLES20 (inherited here) fakes glCreateShader/glCreateProgram/glGen{Textures,Framebuffers}
 * and the int[] forms of glGetShaderiv/glGetProgramiv; libGDX's AndroidGL20 calls the IntBuffer
 * forms and needs a non-null glGetString. Registered in robolectric.properties (shadows=...).
 */
@Implements(GLES20.class)
public class GdxShadowGLES20 extends ShadowGLES20 {
  @Implementation
  protected static String glGetString(int name) {
    return name == GLES20.GL_VERSION ? "OpenGL ES 2.0 (robolectric)" : "";
  }

  @Implementation
  protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
    params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
  }

  @Implementation
  protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
    params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
  }
}
