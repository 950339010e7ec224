/*
 * A mutable 2D float vector with length, normalization, scaling and difference helpers; the static
 * helpers return new vectors.
 */
package com.taltavik.junglerun;

public class Vector2 {
	
	@Override
	public String toString() {
		return "x: "+x+" y: "+y;
	}
	public Vector2(float x,float y) {
		this.x=x;
		this.y=y;
	}
	public Vector2() {
	}
	public Vector2 (Vector2 vector2) {
		this.x=vector2.x;this.y=vector2.y;
	}
	/**
	 * Defaults of 1 mean the no-argument constructor yields (1, 1), not a zero vector.
	 */
	public float y=1,x=1;
	public void Normalize()
	{
	    float squaredLength = (this.x * this.x) + (this.y * this.y);
	    // A zero vector is left unchanged instead of dividing by zero.
	    if (squaredLength != 0.0f)
	    {
	        float invSqrt = 1.0f / (float)Math.sqrt(squaredLength);
	        this.x *= invSqrt;
	        this.y *= invSqrt;
	    }
	} 
	
	public float magnitude()
	{
		return (float)Math.sqrt(x*x+y*y);
	}
	
	public float magnitudeSquared()
	{
		return x*x+y*y;
	}
	
	public static Vector2 Multiply(float sf,Vector2 value)
	{
	    Vector2 result = new Vector2();
	    result.x = value.x * sf;
	    result.y = value.y * sf;
	    return result;
	}
	public static Vector2 getDifferenceVector(Vector2 v1, Vector2 v2)
	{
		return new Vector2(v1.x-v2.x, v1.y - v2.y );
	}
	public static Vector2 directionVector(Vector2 v1)
	{
		// Normalizes a copy, so v1 is left as it is.
		Vector2 v = new Vector2(v1);
		if(!Vector2.isVector2Zero(v))
		{
			v.Normalize();
		}
		return v;
		
	}
	public static boolean isVector2Zero(Vector2 v)
	{
		return v.x==0 && v.y==0;
	}
}
