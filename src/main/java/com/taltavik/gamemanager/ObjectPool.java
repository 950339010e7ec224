/*
 * Builds fixed numbers of game objects for each class when constructed, then hands them out and
 * takes them back by class. The mix depends on viewGamePlay.currentGameType and
 * viewGamePlay.modeID, which are read only during construction, so both must be set before the
 * pool is built. A dictionary maps each Class to a list of idle instances. newObject takes from
 * the front of that list and reclaimObject appends to the back, so instances cycle in order. Every
 * object is made through Class.newInstance, so each pooled class needs an accessible no-argument
 * constructor, and any failure reaches the caller as an Exception.
 */
package com.taltavik.gamemanager;

import com.taltavik.junglerun.Bat;
import com.taltavik.junglerun.BouncyElement;
import com.taltavik.junglerun.BrokenTree;
import com.taltavik.junglerun.BrokenTreeFront;
import com.taltavik.junglerun.ButterFly;
import com.taltavik.junglerun.ChasingBird;
import com.taltavik.junglerun.DiamondCoin;
import com.taltavik.junglerun.DustEffect;
import com.taltavik.junglerun.Eye;
import com.taltavik.junglerun.FallingObstracle;
import com.taltavik.junglerun.FallingStone;
import com.taltavik.junglerun.FireFlies;
import com.taltavik.junglerun.FlyingBird;
import com.taltavik.junglerun.HoneyBees;
import com.taltavik.junglerun.LevelComplete;
import com.taltavik.junglerun.Obstracle;
import com.taltavik.junglerun.ObstracleInfo;
import com.taltavik.junglerun.Pendulum;
import com.taltavik.junglerun.PowerUps;
import com.taltavik.junglerun.RiverStaticObstracle;
import com.taltavik.junglerun.Spear;
import com.taltavik.junglerun.Spider;
import com.taltavik.junglerun.TreeTrunk;
import com.taltavik.junglerun.Tribe;
import com.taltavik.junglerun.TribeRiver;
import com.taltavik.junglerun.Vain;
import com.taltavik.junglerun.WaterFall;
import com.taltavik.junglerun.viewGamePlay;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

//Used to create, reuse and recycle Game Objects
public class ObjectPool {

    /**
     * Keys are Class objects and values are ArrayLists of idle instances; a class gets an entry
     * the first time create runs for it.
     */
    private DictionaryKeyValue objects;

    public ObjectPool() throws Exception {
        objects = new DictionaryKeyValue();
        //Common
        create(ObstracleInfo.class, 20);
        create(Obstracle.class, 25);
        create(DiamondCoin.class, 70);
        create(Spear.class, 10);
        // When currentGameType is 901, the modeID branches are skipped; this builds the default
        // set plus FireFlies and Eye, the same objects the 707 path ends up with.
        if (viewGamePlay.currentGameType == 901) {
            create(FireFlies.class, 15);
            create(Eye.class, 15);
            create(LevelComplete.class, 1);
            create(DustEffect.class, 5);
            createJungleRelatedObstracles();
            return;
        }
        // modeID 707 adds FireFlies and Eye, then falls through to the shared tail. modeID 705
        // returns early, so it gets the river objects but no LevelComplete, DustEffect or jungle
        // obstacles.
        if (viewGamePlay.modeID == 707) {
            create(FireFlies.class, 15);
            create(Eye.class, 15);
        } else if (viewGamePlay.modeID == 705) {
            createRiverModeRelatedObjects();
            return;
        }
        create(LevelComplete.class, 1);
        create(DustEffect.class, 5);
        createJungleRelatedObstracles();
    }

    /**
     * The first four groups are built on every call; the enemy group after them is skipped only
     * when modeID is 702.
     */
    private void createJungleRelatedObstracles() throws Exception {
        //Tribe Obstracles
        create(Tribe.class, 5);
        //Common Obstracles
        create(PowerUps.class, 10);
        create(BouncyElement.class, 12);
        create(FallingObstracle.class, 8);
        //Enemy Obstracles
        if (viewGamePlay.modeID != 702) {
            create(WaterFall.class, 5);
            create(TreeTrunk.class, 10);
            create(Spider.class, 5);
            create(FlyingBird.class, 15);
            create(Pendulum.class, 5);
            create(Vain.class, 5);
            create(ButterFly.class, 15);
            create(HoneyBees.class, 6);
            create(Bat.class, 20);
            create(ChasingBird.class, 7);
            create(FallingStone.class, 5);
        }
    }

    private void createRiverModeRelatedObjects() throws Exception {
        create(RiverStaticObstracle.class, 4);
        create(BrokenTree.class, 4);
        create(BrokenTreeFront.class, 4);
        create(TribeRiver.class, 6);
    }

    //Adds the given number of new objects of a type to the pool
    public void addToPool(Class type, int ammount) throws Exception {
        // This can also add a class the constructor never built, because create makes the
        // dictionary entry on first use.
        create(type, ammount);
    }

    /**
     * The instance is made before the dictionary is touched, so a constructor that throws leaves
     * no empty list entry behind.
     */
    private void create(Class type) throws Exception {
        Object newGameObject = type.newInstance();
        if (objects.get(type) == null) {
            objects.put(type, new ArrayList());
        }
        ((ArrayList) objects.get(type)).addElement(newGameObject);
    }

    /**
     * An amount of zero or less creates nothing and adds no entry for the type.
     */
    private void create(Class type, int ammount) throws Exception {
        for (int i = 0; i < ammount; i++) {
            create(type);
        }
    }

    //call to get object from the pool
    public Object newObject(Class type) {
        Object returnVal = null;
        if (objects.get(type) != null) {
            ArrayList gameObjects = (ArrayList) objects.get(type);
            if (gameObjects.size() != 0) {
                // This returns null when the type was never pooled or every instance is already
                // out, so callers must handle null.
                returnVal = gameObjects.elementAt(0);
                ((ArrayList) objects.get(type)).removeElementAt(0);
            }
        }
        return returnVal;
    }

    //call to add object back to pool
    public void reclaimObject(Object object) {
        // The lookup uses the exact runtime class, so an object whose class has no entry, such as
        // a subclass of a pooled type, is not kept. Nothing checks for duplicates, so reclaiming
        // an object twice lists it twice. A null argument throws at getClass.
        Class type = object.getClass();
        if (objects.get(type) != null) {
            ((ArrayList) objects.get(type)).addElement(object);
        }
    }

    /**
     * Empties each list that getAllValues returns, so the pooled instances are dropped instead of
     * reused; addToPool can build a type again afterwards.
     */
    public void emptyPool() {
        ArrayList[] temp = (ArrayList[]) objects.getAllValues();
        for (int i = 0; i < temp.length; i++) {
            temp[i].removeAllElements();
            temp[i] = null;
        }
    }
}
