/*
 * Wraps one Spine skeleton with its AnimationStateData, AnimationState and SkeletonBounds for the
 * game's scenes. One constructor takes an already loaded atlas and SkeletonData. The other reads
 * folder/name.atlas and folder/name.json itself, and hands atlas creation to the main thread when
 * called from another thread. A listener on the state routes Spine events to the GameState
 * listener, or else to CutsceneScreen, and records completions so that update can report them.
 * draw uses one renderer shared by all instances.
 */
package com.taltavik.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.taltavik.backgrounds.CutsceneScreen;
import com.taltavik.world.GameState;

public class SkeletonAnimation 
{
	/**
	 * Static and shared by all instances; each constructor reassigns it from GameApp.instance.
	 */
	static SkeletonRenderer		renderer = GameApp.instance.skeletonRenderer;
	public SkeletonBounds bounds = new SkeletonBounds();
	
	/**
	 * Set by the runnable posted to the main thread; the constructor polls it before using atlas.
	 */
	boolean atlasLoaded = false;
    public TextureAtlas			atlas;
	public Skeleton				skeleton;
	public AnimationStateData	stateData;
	public AnimationState		state;
	
	/**
	 * Set by onComplete and cleared by the next update, which then returns true.
	 */
	boolean eventFired;
	public GameState	listener;
	public String currentAnimation;
	
	String basePath;
	public SkeletonJson json;
	
	/**
	 * Builds a new Skeleton from the given SkeletonData and atlas without reading any files.
	 */
	public SkeletonAnimation(float scale, GameState listener, TextureAtlas atlas, SkeletonData ske)
	{
		renderer = GameApp.instance.skeletonRenderer;
		this.atlas = atlas;
		
		skeleton = new Skeleton(ske);
        skeleton.a(true);
        stateData = new AnimationStateData(skeleton.c());
        state = new AnimationState(stateData);
        
        // Of the four callbacks, only the Event one (to onEvent) and the two-int one (to
        // onComplete) act.
        state.a(new AnimationState.AnimationStateListener() 
        {
			@Override
			public void b(int arg0) 
			{}
			@Override
			public void a(int arg0, Event arg1) {
				onEvent(arg0, arg1);				
			}
			@Override
			public void a(int arg0, int arg1) {
				onComplete(arg0, arg1);		
			}
			@Override
			public void a(int arg0) 
			{}
		});
        eventFired=false;
        this.listener = listener;
        currentAnimation="";
	}
	public SkeletonAnimation(final String folder, float scale, GameState listener )
	{
		String fileName;
		// Takes the last path segment as the file name, so "anims/hero" reads anims/hero.atlas and
		// anims/hero.json.
		if(folder.lastIndexOf("/")==-1)
			fileName = folder;
		else
			fileName = folder.substring(folder.lastIndexOf("/") + 1);
		basePath = fileName;
        renderer = GameApp.instance.skeletonRenderer;
        // the atlas has to be created on the main thread
        if(Thread.currentThread().getId() != GameApp.mainThreadId )
		{
			atlasLoaded = false;
			Gdx.a.a(new Runnable(){
				@Override
				public void run() {
					atlas = new TextureAtlas(Gdx.e.b(folder+"/"+basePath+".atlas"));
					atlasLoaded = true;
				}});
			// Sleeps in 5 ms steps until the main thread has built the atlas, since json below
			// needs it.
			while(!atlasLoaded)
				PlatformService.sleepThread(5);
		}
		else
		{
			atlas = new TextureAtlas(Gdx.e.b(folder+"/"+fileName+".atlas"));
		}
        
        json = new SkeletonJson(atlas);
        // Set before the json is read, so the loaded skeleton data gets this scale.
        json.a(scale);
        skeleton = new Skeleton(json.a(Gdx.e.b(folder+"/"+fileName+".json")));
        skeleton.a(true);
        stateData = new AnimationStateData(skeleton.c());
        state = new AnimationState(stateData);
        
        state.a(new AnimationState.AnimationStateListener() 
        {
			@Override
			public void b(int arg0) 
			{}
			@Override
			public void a(int arg0, Event arg1) {
				onEvent(arg0, arg1);				
			}
			@Override
			public void a(int arg0, int arg1) {
				onComplete(arg0, arg1);		
			}
			@Override
			public void a(int arg0) 
			{}
		});
        eventFired=false;
        this.listener = listener;
        currentAnimation="";
	}
	public void onComplete(int trackIndex, int loopCount)
	{
		eventFired = true;
	}
	public void onEvent(int trackIndex, Event event)
	{
		// A non-null listener receives the event's three values; otherwise they go to
		// CutsceneScreen, if one exists.
		if(listener!=null)
		{
			listener.onEvent(event.a(), event.b(), event.c());
		}
		else
			dispatchEvent(event);
	}
	private void dispatchEvent(Event e)
	{
		if(CutsceneScreen.instance!=null)
			CutsceneScreen.instance.sendToScene(e.a(), e.b(), e.c());
	}
    public void setAnimation(String name, boolean looping)
	{
		// Always uses track 0, and records the name for callers to compare.
		state.a(0, name, looping);
		currentAnimation = name;
	}
	public void setAnimationById(int id, boolean looping)
	{
		// Does not update currentAnimation, which keeps the last name set by setAnimation.
		state.a(0, id, looping);
	}
	/**
	 * Returns true only on the first update after a completion callback. The step passed to state
	 * is a fixed 1/60, not the real frame time.
	 */
	public boolean update()
	{
		boolean toReturn=true;
        skeleton.b();
        state.a(1/60f);
        state.a(skeleton);
        
        bounds.a(skeleton, true);
        if(eventFired)
        {
        	eventFired=false;
        }
        else
        	toReturn = false;
        return toReturn;
	}
	public static void draw(PolygonSpriteBatch batch, Skeleton skeleton)
	{
		renderer.a(batch,skeleton);
	}
}
