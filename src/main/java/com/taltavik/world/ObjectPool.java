/*
 * Keeps per-class free lists of reusable objects in a Dictionary keyed by Class, filled by
 * reflection when the pool is built. Which classes get lists, and how many instances each gets,
 * depends on GameplayScreen.gameMode and modeId at construction. obtain takes from the front of a
 * list and recycle appends to the back, so instances come out first-in, first-out. Nothing is
 * created after construction, so the prefill counts cap how many of a class can be live.
 */
package com.taltavik.world;

import com.taltavik.backgrounds.Barrier;
import com.taltavik.backgrounds.Beacon;
import com.taltavik.backgrounds.LevelObject;
import com.taltavik.backgrounds.BouncyItem;
import com.taltavik.backgrounds.Chaser;
import com.taltavik.backgrounds.ChasingBird;
import com.taltavik.backgrounds.ColorParticle;
import com.taltavik.backgrounds.Coin;
import com.taltavik.backgrounds.Decoration;
import com.taltavik.backgrounds.FollowerEnemy;
import com.taltavik.backgrounds.GameplayScreen;
import com.taltavik.backgrounds.GroundEnemy;
import com.taltavik.backgrounds.MapActor;
import com.taltavik.backgrounds.MarkerItem;
import com.taltavik.backgrounds.Obstacle;
import com.taltavik.backgrounds.PatrolHazard;
import com.taltavik.backgrounds.PedalVehicle;
import com.taltavik.backgrounds.Pickup;
import com.taltavik.backgrounds.Prop;
import com.taltavik.backgrounds.RandomPickup;
import com.taltavik.backgrounds.RollingBoulder;
import com.taltavik.backgrounds.RouteChaser;
import com.taltavik.backgrounds.ScrollingHazard;
import com.taltavik.backgrounds.Sparkle;
import com.taltavik.backgrounds.SpawnerItem;
import com.taltavik.backgrounds.SwingingBlade;
import com.taltavik.backgrounds.TileInfo;
import com.taltavik.backgrounds.Turret;
import com.taltavik.core.Dictionary;
import com.taltavik.core.ObjectList;

public class ObjectPool {
    private Dictionary pools;

    public ObjectPool() throws IllegalAccessException, InstantiationException {
        pools = new Dictionary();

        // These four classes are pooled in every mode.
        prefill(TileInfo.class, 20);
        prefill(Prop.class, 25);
        prefill(Coin.class, 70);
        prefill(PedalVehicle.class, 10);

        // Mode 901 pools pickups, sparkles, a barrier, beacons and the common set.
        if (GameplayScreen.gameMode == 901) {
            prefill(RandomPickup.class, 15);
            prefill(Sparkle.class, 15);
            prefill(Barrier.class, 1);
            prefill(Beacon.class, 5);

            registerCommonTypes();
        } else {
            // In other game modes, modeId 707 adds pickups and sparkles. 705 gets only the level
            // types and returns early, skipping the barrier, beacons and common set. Any other
            // modeId gets the barrier, beacons and common set.
            if (GameplayScreen.modeId == 707) {
                prefill(RandomPickup.class, 15);
                prefill(Sparkle.class, 15);
            } else if (GameplayScreen.modeId == 705) {
                registerLevelTypes();
                return;
            }
            prefill(Barrier.class, 1);
            prefill(Beacon.class, 5);

            registerCommonTypes();
        }
    }

    /**
     * The first four classes are pooled in every mode that reaches here; modeId 702 skips the
     * remaining eleven.
     */
    private void registerCommonTypes() throws IllegalAccessException, InstantiationException {
        prefill(RouteChaser.class, 5);
        prefill(Pickup.class, 10);
        prefill(BouncyItem.class, 12);
        prefill(GroundEnemy.class, 8);

        if (GameplayScreen.modeId != 702) {
            prefill(Obstacle.class, 5);
            prefill(MapActor.class, 10);
            prefill(RollingBoulder.class, 5);
            prefill(Turret.class, 15);
            prefill(SwingingBlade.class, 5);
            prefill(LevelObject.class, 5);
            prefill(ColorParticle.class, 15);
            prefill(FollowerEnemy.class, 6);
            prefill(Chaser.class, 20);
            prefill(ChasingBird.class, 7);
            prefill(ScrollingHazard.class, 5);
        }
    }

    private void registerLevelTypes() throws IllegalAccessException, InstantiationException {
        prefill(Decoration.class, 4);
        prefill(SpawnerItem.class, 4);
        prefill(MarkerItem.class, 4);
        prefill(PatrolHazard.class, 6);
    }

    /**
     * Builds one instance through the class's no-argument constructor and creates that class's
     * list on first use. Reflection failures propagate to the pool's constructor.
     */
    private void createInstance(Class type) throws IllegalAccessException,
            InstantiationException {
        Object obj = type.newInstance();

        if (pools.get(type) == null)
            pools.put(type, new ObjectList());

        ((ObjectList) pools.get(type)).add(obj);
    }

    private void prefill(Class type, int count) throws IllegalAccessException,
            InstantiationException {
        for (int i = 0; i < count; i++) {
            createInstance(type);
        }
    }

    /**
     * Returns null rather than a new object when the class was never pooled or its list is empty.
     * The instance comes back as it was left by its last use.
     */
    public Object obtain(Class type) {
        Object obj = null;

        if (pools.get(type) != null) {
            ObjectList list = (ObjectList) pools.get(type);

            if (list.size() == 0) {
                obj = null;
            } else {
                obj = list.get(0);
                ((ObjectList) pools.get(type)).removeAt(0);
            }
        }

        return obj;
    }

    /**
     * Looks up the list by runtime class, so an object whose exact class has no list is not
     * stored.
     */
    public void recycle(Object obj) {
        Class type = obj.getClass();

        if (pools.get(type) != null) {
            ((ObjectList) pools.get(type)).add(obj);
        }
    }

}
