package com.taltavik.junglerun;

/**
 * Short Description ------ Combined collision information of three points.
 * 
 */
class ThreePointCollisionInfo
{
	// collision info of top point
	public boolean	top;

	// collision info of middle point
	public boolean	middle;

	// collision info of bottom point
	public boolean	bottom;

	/**
	 * constructor
	 */
	public ThreePointCollisionInfo()
	{

	}

	/**
	 * Converts to String
	 * 
	 * @return top, middle and bottom collision flags separated by commas
	 */
	public String ToString()
	{
		// Named ToString, not toString, so it does not override Object.toString and string
		// concatenation won't call it.
		return top + " , " + middle + " , " + bottom;
	}
}
