/*
 * Builds two y-down orthographic cameras, each paired with an 800 by 480 StretchViewport that
 * stretches that area over the screen. Zoom, translation and rotation are applied to the first
 * camera once, at construction.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Camera2d {
    private Batch batch;
    public OrthographicCamera orthoCamera;
    public StretchViewport viewport2;
    public OrthographicCamera orthoCamera2;
    public StretchViewport viewport;
    private float zoom = 1.0f;
    private float scrollY = 0.0f;
    private Vector2 position = Vector2.Zero;

    public Camera2d(Batch spriteBatch) {
        this.batch = spriteBatch;
        // Both cameras and both viewports use the same 800 by 480 size, so world and HUD share one
        // coordinate scale.
        this.orthoCamera = new OrthographicCamera(800.0f, 480.0f);
        // setToOrtho(true) makes y grow downward and sizes the camera to the current window; the
        // StretchViewport's 800 by 480 world takes over once the viewport is updated.
        this.orthoCamera.setToOrtho(true);
        this.orthoCamera2 = new OrthographicCamera(800.0f, 480.0f);
        this.orthoCamera2.setToOrtho(true);
        this.viewport = new StretchViewport(800.0f, 480.0f, this.orthoCamera);
        this.viewport2 = new StretchViewport(800.0f, 480.0f, this.orthoCamera2);
        applyCameraSettings();
    }

    private void applyCameraSettings() {
        // Zoom is stored as its reciprocal: zoom 2.0 sets the camera zoom to 0.5, and a zoom of 0 would give
        // infinity.
        this.orthoCamera.zoom = 1.0f / this.zoom;
        this.orthoCamera.translate(this.position);
        // rotate takes degrees, and scrollY starts at 0, so this turns nothing. Only orthoCamera
        // gets these settings; orthoCamera2 stays as setToOrtho left it.
        this.orthoCamera.rotate(this.scrollY);
        this.orthoCamera.update(false);
    }
}
