/*
 * Holds a route point: its tile type and its position.
 */
package com.taltavik.backgrounds;

public class RouteNode {
	public int tileType;
	public Vector22 position;

	public RouteNode(int s, Vector22 vector22) {
		tileType = s;
		position = vector22;
	}
}
