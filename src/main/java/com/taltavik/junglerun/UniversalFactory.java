/*
 * Turns a numeric object ID at a level position x,y into live game objects. Each case asks
 * viewGamePlay.instance.pool for an instance of one fixed class, initializes it at that point
 * (usually passing a type number), and appends it to one of GameObjectManager's shared lists:
 * gameObjectList, gameObjectListToDrawOnPlayer or decorationGameObject. Many cases differ only in
 * that type number or in the target list, and the night cases from 67 upward reuse the day type
 * numbers. A few IDs create nothing and instead call into the running view or mode, to add a
 * tutorial message, switch the background or move the tile map in survival mode. Each case has its
 * own try block that logs the ID through Debug.print, so no exception reaches the caller.
 */
package com.taltavik.junglerun;

import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.platform.Debug;

public class UniversalFactory {
	 /**
	  * Dispatches on ID alone, and any value without a case, such as 17 to 24, 50 or anything
	  * above 80, leaves the switch without creating anything. Nothing is returned, so a caller
	  * cannot tell whether an object was made; a failure shows up only as a logged line naming the
	  * ID.
	  */
	 public static void createObject(int ID,int x,int y,int startX,int startY){
			
			switch (ID) {
			case 1: // trap
			
				try{
					
					// The pool returns a general object that is cast to the requested class; if it
					// returned null, the initializeObject call below would throw a
					// NullPointerException, which the catch turns into a log line with no list
					// entry.
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					// The third argument picks the obstacle variety inside Obstracle; for most
					// plain obstacles it equals the case ID, which is what lets the night cases
					// further down reuse these same numbers.
					obstracle.initializeObject(x,y, 1);
					// The choice of gameObjectList here, rather than gameObjectListToDrawOnPlayer,
					// is the only thing that separates this kind of case from the fire, torch and
					// nest cases, which go to the other list.
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					// Catching Exception keeps the failure local to this one ID, so the method
					// returns normally and later calls still run; the same pattern repeats in
					// every case.
					Debug.print("problem creating object "+ID);
				}
				break;

			case 2: // wood
				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					// Same Obstracle path as case 1, with only the type number changed to 2.
					obstracle.initializeObject(x,y, 2);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;

				
				
			case 3: // crate
				

				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					obstracle.initializeObject(x,y, 3);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				
				break;

			case 4: // stone
				

				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					obstracle.initializeObject(x,y, 4);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	

				break;

			case 5: // moai
				

				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					obstracle.initializeObject(x,y, 5);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	

				break;
			case 6: // tree trunk, inner part below the player and outer part above
				

				try{
					TreeTrunk obstracle=(TreeTrunk)viewGamePlay.instance.pool.newObject(TreeTrunk.class);
					// Two TreeTrunk instances share one x,y and differ only in bitmap and list:
					// the inner bitmap goes to gameObjectList and the outer one to
					// gameObjectListToDrawOnPlayer, so the player can sit between the two layers.
					obstracle.initializeObject(x,y,BitmapCacher.treeTrunkInner);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
					// If this second pool request or initialization throws, the inner half added
					// just above has already been added and is not removed.
					TreeTrunk obstracle2=(TreeTrunk)viewGamePlay.instance.pool.newObject(TreeTrunk.class);
					obstracle2.initializeObject(x,y,BitmapCacher.treeTrunkOuter);
					GameObjectManager.gameObjectListToDrawOnPlayer.addElement(obstracle2);
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	

				break;	
				
			case 7: // fire
				

				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					obstracle.initializeObject(x,y, 7);
					// The fire obstacle is initialized like the others but goes to
					// gameObjectListToDrawOnPlayer instead of gameObjectList.
					GameObjectManager.gameObjectListToDrawOnPlayer.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	

				break;								
				
			case 8: // wood drawn over the player
				

				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					// Type 8 is kept apart from type 2 so that this wood variant can go to the
					// over-player list while plain wood stays in gameObjectList.
					obstracle.initializeObject(x,y, 8);
					GameObjectManager.gameObjectListToDrawOnPlayer.addElement(obstracle);
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	

				break;								
			case 9: // half tree trunk
				

				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					obstracle.initializeObject(x,y, 9);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	

				break;
			case 10: // climbing stone
				

				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					obstracle.initializeObject(x,y, 10);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	

				break;
			case 11: // skull
				

				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					obstracle.initializeObject(x,y, 11);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	

				break;
							
			case 12: // pot
				

				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					obstracle.initializeObject(x,y, 12);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	

				break;		

			case 13: // piller
				

				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					obstracle.initializeObject(x,y, 13);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	

				break;		
				
			case 14: // forest trunk
				

				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					obstracle.initializeObject(x,y, 14);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	

				break;						
				
			case 15: // torch
				

				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					obstracle.initializeObject(x,y, 15);
					// The torch, like fire and nest, goes to the over-player list.
					GameObjectManager.gameObjectListToDrawOnPlayer.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	

				break;									
				
			case 25: // power ups
			case 26:
			case 27:
			case 28:
			case 29:
				
				try{
					// One case body covers IDs 25 to 29 through switch fall-through; the class
					// stays PowerUps and only the type number varies.
					PowerUps obstracle=(PowerUps)viewGamePlay.instance.pool.newObject(PowerUps.class);
					// The ID is passed through unchanged as the power-up type; for example, ID 27
					// initializes a PowerUps with 27.
					obstracle.initializeObject(x,y, ID);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;
				
	
				
			case 30: // diamond
				
				try{
					// Diamond and coin share the DiamondCoin class; the type number, 30 here and
					// 31 in the next case, is the only difference between them.
					DiamondCoin obstracle=(DiamondCoin)viewGamePlay.instance.pool.newObject(DiamondCoin.class);
					obstracle.initializeObject(x,y, 30);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;

			case 31: // coin
			

				try{
					DiamondCoin obstracle=(DiamondCoin)viewGamePlay.instance.pool.newObject(DiamondCoin.class);
					obstracle.initializeObject(x,y, 31);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;
				
				
			case 32: // spider
				
				try{
					Spider obstracle=(Spider)viewGamePlay.instance.pool.newObject(Spider.class);
					// Spider, BouncyElement, WaterFall, FallingStone and several others take only
					// a position, so any variety they have is not chosen by this method.
					obstracle.initilizeObject(x,y);
					GameObjectManager.gameObjectList.addElement(obstracle);
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;				
			case 33: // bamboo
				

				try{
				Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
				obstracle.initializeObject(x,y, 33);
				GameObjectManager.gameObjectList.addElement(obstracle);
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;

			case 34: // bouncing element
				

				try{
				BouncyElement obstracle=(BouncyElement)viewGamePlay.instance.pool.newObject(BouncyElement.class);
				obstracle.initializeObject(x,y);
				GameObjectManager.gameObjectList.addElement(obstracle);
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;
				

			case 35: // river
				

				try{
				WaterFall obstracle=(WaterFall)viewGamePlay.instance.pool.newObject(WaterFall.class);
				obstracle.initializeObject(x,y);
				GameObjectManager.gameObjectList.addElement(obstracle);
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;
				

				
			case 36: // falling obstracle
				

				try{
				FallingObstracle obstracle=(FallingObstracle)viewGamePlay.instance.pool.newObject(FallingObstracle.class);
				// FallingObstracle receives the case ID as its type, so 36 here and 40 in the cave
				// case get the same class with different numbers.
				obstracle.initializeObject(x,y, 36);
				GameObjectManager.gameObjectList.addElement(obstracle);
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;


			case 37: // nest
				

				try{
				Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
				obstracle.initializeObject(x,y, 37);
				GameObjectManager.gameObjectListToDrawOnPlayer.addElement(obstracle);
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;

			case 38: // falling stone
				

				try{
				FallingStone obstracle=(FallingStone)viewGamePlay.instance.pool.newObject(FallingStone.class);
				obstracle.initializeObject(x,y);
				GameObjectManager.gameObjectList.addElement(obstracle);
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;
				
			case 39: // bamboo with vain
				
				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					// Case 39 builds the same bamboo as case 33, type 33, then adds a Vain at the
					// identical point; both go to gameObjectList, bamboo first.
					obstracle.initializeObject(x,y,33);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
					// If the Vain request fails, the bamboo added just above remains in the list.
					Vain obstracle1=(Vain)viewGamePlay.instance.pool.newObject(Vain.class);
					obstracle1.initializeObject(x,y);
					GameObjectManager.gameObjectList.addElement(obstracle1);
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;
				
			case 40: // falling obstracle in cave
				

				try{
					FallingObstracle obstracle=(FallingObstracle)viewGamePlay.instance.pool.newObject(FallingObstracle.class);
					obstracle.initializeObject(x,y, 40);
					GameObjectManager.gameObjectList.addElement(obstracle);
					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}	
				break;
				
			case 41: // flying bird
				

				try{
					FlyingBird obstracle=(FlyingBird)viewGamePlay.instance.pool.newObject(FlyingBird.class);
					obstracle.initializeObject(x,y);
					GameObjectManager.gameObjectList.addElement(obstracle);
					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}	
				break;
				
			// Case labels need not be in numeric order; 16 sits here but dispatches the same way.
			// The pendulum goes to the over-player list.
			case 16: // pendulum
				

				try{
					Pendulum obstracle=(Pendulum)viewGamePlay.instance.pool.newObject(Pendulum.class);
					obstracle.initializeObject(x,y);
					GameObjectManager.gameObjectListToDrawOnPlayer.addElement(obstracle);
					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}	
				break;
				
			case 42: // eye, only in mode 707
				

				try{
                    	Eye obstracle=(Eye)viewGamePlay.instance.pool.newObject(Eye.class);
                        // The Eye is only initialized when the pool gave back an object and
                        // viewGamePlay.modeID is 707; in any other mode the pool request still
                        // happens but initializeObject is skipped.
                        if(obstracle!=null && viewGamePlay.modeID==707){
                         obstracle.initializeObject(x,y);
					}
        			 }catch (Exception e) {
    				 Debug.print("problem creating object "+ID);
    					}	
				break;
			case 43: // butterfly, only in mode 707
				

				try{
					
                    ButterFly obstracle=(ButterFly)viewGamePlay.instance.pool.newObject(ButterFly.class);
                    // Butterflies and fire flies take the same mode-707 check as the Eye, and only
                    // when it passes are they initialized and added to decorationGameObject, a
                    // list no other case here uses.
                    if(obstracle!=null && viewGamePlay.modeID==707){
                         obstracle.initializeObject(x,y);
                         GameObjectManager.decorationGameObject.addElement(obstracle);
                    }
					
					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}	
				break;
			case 44: // fire flies, only in mode 707
				

				try{
					
                    FireFlies obstracle=(FireFlies)viewGamePlay.instance.pool.newObject(FireFlies.class);
                    if(obstracle!=null && viewGamePlay.modeID==707){
                        obstracle.initializeObject(x,y);
                        GameObjectManager.decorationGameObject.addElement(obstracle);
                    }
                    
                    }catch (Exception e) {
                   	 Debug.print("problem creating object "+ID);
                    }	
				break;
				
			case 45: // honey bees
				

				try{
					
                    HoneyBees obstracle=(HoneyBees)viewGamePlay.instance.pool.newObject(HoneyBees.class);
					// Unlike cases 42 to 44, honey bees have no null or mode check, so a null from
					// the pool goes straight to the catch.
					obstracle.initializeObject(x,y);
					GameObjectManager.gameObjectListToDrawOnPlayer.addElement(obstracle);
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;
				
			case 46: // helicopter
				

				try{
				Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
				// Helicopter and cage are plain Obstracle types 46 and 47 in the ordinary list,
				// and the night cases 73 and 70 reuse those numbers.
				obstracle.initializeObject(x,y, 46);
				GameObjectManager.gameObjectList.addElement(obstracle);
				
			}catch (Exception e) {
				Debug.print("problem creating object "+ID);
			}	
				break;
			case 47: // cage
				

				try{
				Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
				obstracle.initializeObject(x,y, 47);
				GameObjectManager.gameObjectList.addElement(obstracle);
				
			}catch (Exception e) {
				Debug.print("problem creating object "+ID);
			}	
				break;				
			case 48: // tutorial message
				

				// x and y are not used here. If currentMode is not a modeTutorial, the cast throws
				// ClassCastException, which the catch logs, so ID 48 in any other mode only
				// produces a log line.
				try{
	    		    	((modeTutorial) viewGamePlay.instance.currentMode).addMessage();
			}catch (Exception e) {
				Debug.print("problem creating object "+ID);
			}	
				break;				
			case 49: // level complete
				

				try{
				
				LevelComplete lc=(LevelComplete)viewGamePlay.instance.pool.newObject(LevelComplete.class);
				// LevelComplete is placed and listed like any obstacle.
				lc.initilizeObject(x,y);
				GameObjectManager.gameObjectList.addElement(lc);
			}catch (Exception e) {
				Debug.print("problem creating object "+ID);
			}	
				break;
				
			// Fifteen IDs share one body through fall-through, 51 to 65 with 54 left out because
			// 54 has its own bat-swarm case below; each passes its own ID as the Obstracle type.
			case 51: // generic obstracles identified by their id
			case 52:
			case 53:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
			case 65:
				

				try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					obstracle.initializeObject(x,y, ID);
					GameObjectManager.gameObjectList.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
				break;

			case 54: // bat swarm
				

				try{
				// Creates twelve Bat instances around x,y, each offset by a percentage of
				// TileMap.TILE_SIZE; multiplying before dividing keeps integer precision, so with
				// a tile size of 30 the 50% offset is 30*50/100 = 15, 25% is 750/100 = 7 after
				// truncation, and 60% is 18.
				Bat obstracle=(Bat)viewGamePlay.instance.pool.newObject(Bat.class);
				obstracle.initilizeObject(x,y);
				GameObjectManager.gameObjectList.addElement(obstracle);

				 // The same local is reassigned for each bat, and each bat is added before the
				 // next request, so an exception partway through leaves the bats already made in
				 // the list.
				 obstracle=(Bat)viewGamePlay.instance.pool.newObject(Bat.class);
				obstracle.initilizeObject(x-TileMap.TILE_SIZE*50/100,y);
				GameObjectManager.gameObjectList.addElement(obstracle);
				
				 obstracle=(Bat)viewGamePlay.instance.pool.newObject(Bat.class);
				obstracle.initilizeObject(x-TileMap.TILE_SIZE*25/100,y-TileMap.TILE_SIZE*50/100);
				GameObjectManager.gameObjectList.addElement(obstracle);
					
				 obstracle=(Bat)viewGamePlay.instance.pool.newObject(Bat.class);
				obstracle.initilizeObject(x,y-TileMap.TILE_SIZE*50/100);
				GameObjectManager.gameObjectList.addElement(obstracle);	
				
				 obstracle=(Bat)viewGamePlay.instance.pool.newObject(Bat.class);
				obstracle.initilizeObject(x+TileMap.TILE_SIZE*25/100,y-TileMap.TILE_SIZE*25/100);
				GameObjectManager.gameObjectList.addElement(obstracle);
				
				 obstracle=(Bat)viewGamePlay.instance.pool.newObject(Bat.class);
				// This is the widest offset to the right, 60% of a tile; every other offset is 25%
				// or 50% in either direction.
				obstracle.initilizeObject(x+TileMap.TILE_SIZE*60/100,y);
				GameObjectManager.gameObjectList.addElement(obstracle);	
				
				 obstracle=(Bat)viewGamePlay.instance.pool.newObject(Bat.class);
				obstracle.initilizeObject(x+TileMap.TILE_SIZE*50/100,y+TileMap.TILE_SIZE*25/100);
				GameObjectManager.gameObjectList.addElement(obstracle);
				
				 obstracle=(Bat)viewGamePlay.instance.pool.newObject(Bat.class);
				obstracle.initilizeObject(x,y+TileMap.TILE_SIZE*50/100);
				GameObjectManager.gameObjectList.addElement(obstracle);	
				
				 obstracle=(Bat)viewGamePlay.instance.pool.newObject(Bat.class);
				obstracle.initilizeObject(x-TileMap.TILE_SIZE*50/100,y+TileMap.TILE_SIZE*25/100);
				GameObjectManager.gameObjectList.addElement(obstracle);	
				
				 obstracle=(Bat)viewGamePlay.instance.pool.newObject(Bat.class);
				obstracle.initilizeObject(x+TileMap.TILE_SIZE*50/100,y-TileMap.TILE_SIZE*50/100);
				GameObjectManager.gameObjectList.addElement(obstracle);
				
				 obstracle=(Bat)viewGamePlay.instance.pool.newObject(Bat.class);
				obstracle.initilizeObject(x+TileMap.TILE_SIZE*50/100,y+TileMap.TILE_SIZE*50/100);
				GameObjectManager.gameObjectList.addElement(obstracle);	
				
				 obstracle=(Bat)viewGamePlay.instance.pool.newObject(Bat.class);
				obstracle.initilizeObject(x-TileMap.TILE_SIZE*50/100,y);
				GameObjectManager.gameObjectList.addElement(obstracle);	
				
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}
				break;

			 case 66: // vain
					

					try{
					Vain obstracle=(Vain)viewGamePlay.instance.pool.newObject(Vain.class);
					// A standalone Vain, the same object case 39 pairs with bamboo.
					obstracle.initializeObject(x,y);
					GameObjectManager.gameObjectList.addElement(obstracle);
					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}	
					break;

					case 67: // night trap
					

					try{
						Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
						// Night trap reuses day type 1, so its visible difference, if any, is not
						// made by this method.
						obstracle.initializeObject(x,y, 1);
						GameObjectManager.gameObjectList.addElement(obstracle);
						
					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}
					break;
				case 68: // night bouncing element
					try{
						BouncyElement obstracle=(BouncyElement)viewGamePlay.instance.pool.newObject(BouncyElement.class);
						// Identical to case 34; only the ID differs.
						obstracle.initializeObject(x,y);
						GameObjectManager.gameObjectList.addElement(obstracle);
						}catch (Exception e) {
							Debug.print("problem creating object "+ID);
						}	
						break;
				case 69: // night piller
					try{
						Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
						// Night pillar, cage, climbing stone, half trunk, helicopter, fire, wood
						// and bamboo map to day types 13, 47, 10, 9, 46, 7, 8 and 33, each into
						// the same list as its day counterpart.
						obstracle.initializeObject(x,y, 13);
						GameObjectManager.gameObjectList.addElement(obstracle);

					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}		
					break;
					
				case 70: // night cage
					try{
						Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
						obstracle.initializeObject(x,y, 47);
						GameObjectManager.gameObjectList.addElement(obstracle);

					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}
					break;
					
					
				case 71: // night climbing stone
					try{
						Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
						obstracle.initializeObject(x,y, 10);
						GameObjectManager.gameObjectList.addElement(obstracle);
					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}
					break;

				case 72: // night half tree trunk
					try{
						Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
						obstracle.initializeObject(x,y, 9);
						GameObjectManager.gameObjectList.addElement(obstracle);
					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}
					break;
					
				case 73: // night helicopter
					try{
						Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
						obstracle.initializeObject(x,y, 46);
						GameObjectManager.gameObjectList.addElement(obstracle);
					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}
					break;
					
				case 74: // night honey bees
					try{
                    HoneyBees obstracle=(HoneyBees)viewGamePlay.instance.pool.newObject(HoneyBees.class);
   					// Same as case 45: HoneyBees with no type, placed in the over-player list.
   					obstracle.initializeObject(x,y);
   					GameObjectManager.gameObjectListToDrawOnPlayer.addElement(obstracle);
					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}
					break;
					
				case 75: // night fire
					try{
						Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
						// Night fire stays in gameObjectListToDrawOnPlayer like day fire, type 7.
						obstracle.initializeObject(x,y, 7);
						GameObjectManager.gameObjectListToDrawOnPlayer.addElement(obstracle);
					
				}catch (Exception e) {
					Debug.print("problem creating object "+ID);
				}	
					break;
					
				case 76: // night wood drawn over the player
					try{
						Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
						obstracle.initializeObject(x,y, 8);
						GameObjectManager.gameObjectListToDrawOnPlayer.addElement(obstracle);
						
					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}	
					break;
					
				case 77: // night bamboo
					try{
					Obstracle obstracle=(Obstracle)viewGamePlay.instance.pool.newObject(Obstracle.class);
					obstracle.initializeObject(x,y, 33);
					GameObjectManager.gameObjectList.addElement(obstracle);
					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}	
					break;
					
				
				case 78: // night tree trunk
					
					try{
						TreeTrunk obstracle=(TreeTrunk)viewGamePlay.instance.pool.newObject(TreeTrunk.class);
						// Repeats case 6 exactly: inner bitmap to gameObjectList, outer bitmap to
						// the over-player list, same partial-failure behavior.
						obstracle.initializeObject(x,y,BitmapCacher.treeTrunkInner);
						GameObjectManager.gameObjectList.addElement(obstracle);
						
						TreeTrunk obstracle2=(TreeTrunk)viewGamePlay.instance.pool.newObject(TreeTrunk.class);
						obstracle2.initializeObject(x,y,BitmapCacher.treeTrunkOuter);
						GameObjectManager.gameObjectListToDrawOnPlayer.addElement(obstracle2);
					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}	

					break;				
				
					
				case 79: // switch background
					try{
						// Creates no object and ignores x and y; a level places this ID to trigger
						// the view's background change when the ID is reached.
						viewGamePlay.instance.switchBackround();
						

					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}
					break;
					
				case 80: // switch tile map position in survival mode
					try{
						// Also ignores x and y and creates nothing; the repositioning itself is
						// done in viewGamePlay, and any exception from it is only logged.
						viewGamePlay.instance.switchTileMapPosSurvivalMode();
						

					}catch (Exception e) {
						Debug.print("problem creating object "+ID);
					}
					break;
				
				}
			
		}
		 
}
