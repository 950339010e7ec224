/*
 * Describes one ad placement by its name and a fixed list of positional options of boolean, int
 * and Object type.
 */
package com.taltavik.riextensions.admanager.adconfig;

/**
 * One entry of AdPlacements.placements. Only the placement name can be told from its callers;
 * nothing reads any of the values back.
 */
public class PlacementConfig {

    /**
     * The options have no names, so callers tell them apart only by position and must pass all
     * twenty-two in order.
     */
    public PlacementConfig(String placementName, boolean option2, Object option3, int option4, int option5,
                           int option6, int option7, int option8, Object option9, Object option10, int option11,
                           int option12, Object option13, int option14, int option15, int option16, Object option17,
                           Object option18, Object option19, int option20, int option21, Object option22) {
    }
}
