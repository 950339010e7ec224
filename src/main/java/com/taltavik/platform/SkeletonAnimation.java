/*
 * Wraps a Spine skeleton and its animation state, so a game object can play named animations,
 * advance them one fixed step per frame and draw them. Both constructors build a Skeleton,
 * AnimationStateData and AnimationState, flip the skeleton on Y, and attach a listener. The
 * listener records completions in isComplete and forwards custom events to the owning GameObject,
 * or to viewStoryView when there is none. updateFrame consumes the completion flag, so each
 * completion is reported by a single call. The path-based constructor loads the atlas on the UI
 * thread, posting the work and waiting when it is called from another thread.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.junglerun.viewStoryView;

public class SkeletonAnimation
{

    public AnimationState state;
    /**
     * Set by the listener during state.update and consumed by updateFrame.
     */
    boolean isComplete;
    public GameObject gameObject;
    public String currentState;
    public TextureAtlas atlas;
    public Skeleton skeleton;
    public AnimationStateData stateData;
    public SkeletonBounds bounds = new SkeletonBounds();
    /**
     * One renderer is shared by all instances; each constructor refreshes it from GameGDX.
     */
    static SkeletonRenderer skeletonRenderer = GameGDX.instance.skeletonRenderer;
    String fName;
    public SkeletonJson json;
    /**
     * Volatile because the UI thread sets it while the constructing thread polls it.
     */
    volatile boolean isLoaded = false;

    /**
     * Builds a new Skeleton from the given SkeletonData, so instances made from the same data each
     * keep their own pose and state.
     */
    public SkeletonAnimation(float sc, GameObject go, TextureAtlas ath, SkeletonData sk)
    {

        skeletonRenderer = GameGDX.instance.skeletonRenderer;
        this.atlas = ath;
        skeleton = new Skeleton(sk);
        skeleton.setFlipY(true);
        stateData = new AnimationStateData(skeleton.getData());
        state = new AnimationState(stateData);
        state.addListener(new AnimationState.AnimationStateAdapter()
        {
            public void complete(AnimationState.TrackEntry entry)
            {
                // The track's loop count is not passed on; Complete always receives 0.
                Complete(entry.getTrackIndex(), 0);
            }

            public void event(AnimationState.TrackEntry entry, Event event)
            {
                Event(entry.getTrackIndex(), event);
            }

        });
        isComplete = false;
        this.gameObject = go;
        currentState = "";

    }

    public SkeletonAnimation(String strName, float sc, GameObject go)
    {
        // fName is the last path part: "anim/hero" gives "hero" and the path
        // "anim/hero/hero.atlas". A bare "hero" gives "hero/hero.atlas".
        if (strName.lastIndexOf("/") == -1)
        {
            fName = strName;
        }
        else
        {
            fName = strName.substring(strName.lastIndexOf("/") + 1);
        }

        skeletonRenderer = GameGDX.instance.skeletonRenderer;
        // Compares against GameGDX.uiThreadID to decide whether the atlas can be created right
        // here.
        if (Thread.currentThread().getId() != GameGDX.uiThreadID)
        {
            // The atlas textures have to be loaded on the UI thread
            isLoaded = false;
            final String folderPath = strName;
            Gdx.app.postRunnable(new Runnable()
            {
                public void run()
                {
                    atlas = new TextureAtlas(Gdx.files.internal(folderPath + "/" + fName + ".atlas"));
                    isLoaded = true;
                }
            });
            // Blocks in 5 ms steps until the posted runnable has assigned atlas.
            while (true)
            {
                if (!isLoaded)
                {
                    PlatformService.sleepThread(5);
                }
                else break;
            }
        }
        else
        {
            atlas = new TextureAtlas(Gdx.files.internal(strName + "/" + fName + ".atlas"));
        }


        // The scale is set before readSkeletonData, so it applies to the loaded bones and
        // attachments.
        json = new SkeletonJson(atlas);
        json.setScale(sc);
        // The JSON file is expected beside the atlas, as strName/fName.json.
        skeleton = new Skeleton(json.readSkeletonData(Gdx.files.internal(strName + "/" + fName + ".json")));
        skeleton.setFlipY(true);
        stateData = new AnimationStateData(skeleton.getData());
        state = new AnimationState(stateData);
        state.addListener(new AnimationState.AnimationStateAdapter()
        {
            public void complete(AnimationState.TrackEntry entry)
            {
                Complete(entry.getTrackIndex(), 0);
            }

            public void event(AnimationState.TrackEntry entry, Event event)
            {
                Event(entry.getTrackIndex(), event);
            }

        });
        isComplete = false;
        this.gameObject = go;
        currentState = "";

    }

    public void Complete(int trackIndex, int loopCount)
    {
        isComplete = true;
    }

    /**
     * Events go to the owning GameObject as int, float and string values; without an owner they go
     * to the story view, if one exists.
     */
    public void Event(int trackIndex, Event event)
    {
        if (gameObject != null)
        {
            gameObject.animationEvent(event.getInt(), event.getFloat(), event.getString());
        }
        else
        {
            checkForStoryView(event);
        }
    }

    private void checkForStoryView(Event event)
    {
        if (viewStoryView.instance != null)
        {
            viewStoryView.instance.animationEventComplete(event.getInt(), event.getFloat(), event.getString());
        }
    }


    public void setMixingTime(String name, String id, int mixTime)
    {
        // setMix receives mixTime multiplied by 60, so a mixTime of 2 becomes 120, as the mix from
        // animation name to animation id.
        stateData.setMix(name, id, mixTime * 60);
    }

    public void setAnimation(String name, boolean loop)
    {
        // Replaces whatever plays on track 0 and records the name for later checks.
        state.setAnimation(0, name, loop);
        currentState = name;
    }

    /**
     * If no animation name hashes to the given value, track 0 is left unchanged; if two names
     * share a hash, the first one found is played.
     */
    public void setAnimation(int name, boolean loop)
    {
        // Unlike the String overload, this leaves currentState unchanged. The id is the hash of
        // the animation's name, as PlatformService.getHashCode gives it.
        for (Animation animation : skeleton.getData().getAnimations())
            if (PlatformService.getHashCode(animation.getName()) == name) { state.setAnimation(0, animation, loop); break; }
    }

    /**
     * Advances by a fixed step on each call, so playback speed follows the call rate rather than
     * elapsed time.
     */
    public boolean updateFrame()
    {

        skeleton.updateWorldTransform();
        // The step is 1/60 of a second.
        state.update(0.01666666666f);
        state.apply(skeleton);
        // Passing true also recomputes the bounding box around the attachment polygons.
        bounds.update(skeleton, true);
        boolean completed = false;
        // Returns true once per completion: the flag is cleared here, so the next call returns
        // false unless another completion has arrived.
        if (isComplete)
        {
            isComplete = false;
            completed = true;
        }
        return completed;
    }

    /**
     * Draws any skeleton passed in with the shared renderer, not necessarily this instance's
     * skeleton.
     */
    public static void paint(PolygonSpriteBatch batch, Skeleton skeleton)
    {
        skeletonRenderer.draw(batch, skeleton);
    }
}
