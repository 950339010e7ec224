/*
 * Builds a LevelConfig for a numeric level id. Each of the ids 101 through 109 gets a fresh config
 * whose levelId equals the id, a fixed variant number chosen per case, and an animation list built
 * by SceneFactory.createScene with the same id. Any other id matches no case and the method
 * returns null, so callers must check the result.
 */
package com.taltavik.backgrounds;

class LevelConfigFactory {
    /**
     * Every call allocates a new config and a new scene list; nothing is cached, so repeated calls
     * for the same id give distinct objects. For example, id 104 yields levelId 104, variant 1041
     * and the list from createScene(104).
     */
    public static LevelConfig createConfig(int id) {
        LevelConfig config = null;
        switch (id) {
            case 101: {
                config = new LevelConfig();
                config.levelId = 101;
                config.variant = 1011;
                config.animation = SceneFactory.createScene(101);
                break;
            }

            case 102: {
                config = new LevelConfig();
                config.levelId = 102;
                config.variant = 1021;
                config.animation = SceneFactory.createScene(102);
                break;
            }
            case 103: {
                config = new LevelConfig();
                config.levelId = 103;
                config.variant = 1031;
                config.animation = SceneFactory.createScene(103);
                break;
            }

            case 104: {
                config = new LevelConfig();
                config.levelId = 104;
                config.variant = 1041;
                config.animation = SceneFactory.createScene(104);
                break;
            }
            case 105: {
                config = new LevelConfig();
                config.levelId = 105;
                config.variant = 1051;
                config.animation = SceneFactory.createScene(105);
                break;
            }
            case 106: {
                config = new LevelConfig();
                config.levelId = 106;
                config.variant = 1061;
                config.animation = SceneFactory.createScene(106);
                break;
            }
            case 107: {
                config = new LevelConfig();
                config.levelId = 107;
                config.variant = 1072;
                config.animation = SceneFactory.createScene(107);
                break;
            }
            case 108: {
                config = new LevelConfig();
                config.levelId = 108;
                config.variant = 1081;
                config.animation = SceneFactory.createScene(108);
                break;
            }

            // As in every case, the variant is a literal taken as is; it is not computed from the
            // id.
            case 109: {
                config = new LevelConfig();
                config.levelId = 109;
                config.variant = 2061;
                config.animation = SceneFactory.createScene(109);
                break;
            }

        }

        // Still null here when the id matched no case.
        return config;
    }
}
