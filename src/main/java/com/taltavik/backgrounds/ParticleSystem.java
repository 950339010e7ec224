/*
 * Creates ten particles at start-up, dust in mode 702 and spinning leaves otherwise, then updates
 * and draws every particle in the list each frame. A particle that falls below the screen is
 * reused by moving it back above the top at a random x instead of being replaced.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.world.GameManager;
import com.taltavik.core.ObjectList;
import com.taltavik.core.PlatformService;

class ParticleSystem
{
	ObjectList particles;

	public ParticleSystem()
	{
		particles=new ObjectList();

		// mode 702 uses dust, every other mode uses leaves
		if(GameplayScreen.modeId== 702)
		{
			for(int i = 0; i < 10; i++)
			{
				spawnDust();
			}
		}
		else
		{
			for(int i = 0; i < 10; i++)
			{
				spawnLeaf();
			}
		}

	}

	public void update(float dt)
	{
		for(int i = 0; i < particles.size(); i++)
		{
			Particle p=(Particle)(particles.get(i));
			p.update(dt);
			// Recycled particles get x between 15% and 150% of the screen width and y between 20%
			// and 35% of the screen height above the top, the same ranges spawnLeaf uses, so dust
			// is recycled with leaf placement too.
			if(p.position.y > GameManager.screenHeight)
			{
				int x=(int)(GameManager.screenWidth*15/100);
				p.position.x = PlatformService.randomRange(x, (int)GameManager.screenWidth + (int)(GameManager.screenWidth*50/100));

				x=PlatformService.randomRange(20, 35);
				p.position.y = -x*GameManager.screenHeight/100;
			}
		}
	}

	public void spawnLeaf()
	{
		SpinningSprite s = new SpinningSprite();
		int x=(int)(GameManager.screenWidth*15/100);
		s.configure(PlatformService.randomRange(x, (int)GameManager.screenWidth + (int)(GameManager.screenWidth*50/100)), -PlatformService.randomRange(20, 35)*GameManager.screenHeight/100, 0, PlayerConstants.scale*PlatformService.randomRange(25, 50)/100.0f, PlatformService.randomInt(2)==1,0);
		particles.add(s);
	}

	public void spawnDust()
	{
		ScrollingSprite s = new ScrollingSprite();
		// Dust starts between 75% and 150% of the screen width. A start past the right edge is
		// moved to 102% of the width at 20% to 70% of the height; otherwise it starts 1% to 35% of
		// the height above the top.
		int x=(int)(GameManager.screenWidth*75/100);
		float posX=(float)(PlatformService.randomRange(x, (int)GameManager.screenWidth + (int)(GameManager.screenWidth*50/100)));
		float posY;
		if(posX > GameManager.screenWidth){
			posY=PlatformService.randomRange(20, 70)*GameManager.screenHeight/100;
			posX=GameManager.screenWidth*102/100;
		}
		else{
			posY=-PlatformService.randomRange(1, 35)*GameManager.screenHeight/100;
		}
		// Dust gets a fixed size of 1.6 times scale, a random scale of 25% to 50% of scale, and a
		// random value between 2500 and 5000 as its last argument.
		s.init(posX, posY, PlayerConstants.scale*160/100, PlayerConstants.scale*PlatformService.randomRange(25, 50)/100.0f, 0, PlatformService.randomRange(2500, 5000));

		particles.add(s);
	}

	public void render(PolygonSpriteBatch g)
	{
		for(int i = 0; i < particles.size(); i++)
			((Particle)particles.get(i)).render(g);
	}
}
