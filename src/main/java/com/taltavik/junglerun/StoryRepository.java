/*
 * Builds a new Story for IDs 101 to 109 and fills in its scene list from SceneRepository with the
 * same ID. The start scene is usually the ID times ten plus one, so 103 gives 1031. Two IDs
 * differ: 107 starts at 1072 and 109 at 2061. Any other ID returns null without calling
 * SceneRepository, so callers must check for null. Each call returns a new Story, so changes made
 * by one caller are not seen by another.
 */
package com.taltavik.junglerun;

class StoryRepository {

    public static Story getSpecicicStory(int id)  {
        Story story = null;
        
        switch (id) {
            case 101:
                story = new Story();
                story.storyId = 101;
                story.startSceneID = 1011;
                story.sceneList = SceneRepository.getSceneList(101);
                break;
            case 102:
                story = new Story();
                story.storyId = 102;
                story.startSceneID = 1021;
                story.sceneList =  SceneRepository.getSceneList(102);
                break;
            case 103:
                story = new Story();
                story.storyId = 103;
                story.startSceneID = 1031;
                story.sceneList =  SceneRepository.getSceneList(103);
                break;
            case 104:
                story = new Story();
                story.storyId = 104;
                story.startSceneID = 1041;
                story.sceneList =  SceneRepository.getSceneList(104);
                break;
            case 105:
                story = new Story();
                story.storyId = 105;
                story.startSceneID = 1051;
                story.sceneList =  SceneRepository.getSceneList(105);
                break;
            case 106:
                story = new Story();
                story.storyId = 106;
                story.startSceneID = 1061;
                story.sceneList =  SceneRepository.getSceneList(106);
                break;
            case 107:
                story = new Story();
                story.storyId = 107;
                story.startSceneID = 1072;
                story.sceneList = SceneRepository.getSceneList(107);
                break; 
            case 108:
                story = new Story();
                story.storyId = 108;
                story.startSceneID = 1081;
                story.sceneList = SceneRepository.getSceneList(108);
                break;
            case 109:
                story = new Story();
                story.storyId = 109;
                story.startSceneID = 2061;
                story.sceneList = SceneRepository.getSceneList(109);
                break;          
            
        }
        return story;
    }
}
