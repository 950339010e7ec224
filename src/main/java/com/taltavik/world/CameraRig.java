package com.taltavik.world;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class CameraRig {
    private Batch batch;
    public OrthographicCamera camera;
    public StretchViewport hudViewport;
    public OrthographicCamera hudCamera;
    public StretchViewport viewport;
    private float zoom = 1.0f;
    private float scrollY = 0.0f;
    private Vector2 position = Vector2.c;

    public CameraRig(Batch spriteBatch) {
        this.batch = spriteBatch;
        // Both cameras and both viewports use the same 800 by 480 size, so world and HUD share one
        // coordinate scale.
        this.camera = new OrthographicCamera(800.0f, 480.0f);
        this.camera.b(true);
        this.hudCamera = new OrthographicCamera(800.0f, 480.0f);
        this.hudCamera.b(true);
        this.viewport = new StretchViewport(800.0f, 480.0f, this.camera);
        this.hudViewport = new StretchViewport(800.0f, 480.0f, this.hudCamera);
        applyCameraSettings();
    }

    private void applyCameraSettings() {
        // Zoom is stored as its reciprocal: zoom 2.0 sets m to 0.5, and a zoom of 0 would give
        // infinity.
        this.camera.m = 1.0f / this.zoom;
        this.camera.a(this.position);
        this.camera.a(this.scrollY);
        this.camera.a(false);
    }
}
