/*
 * Stores a topology node's rectangle, given as top-left x and y plus its size, along with the
 * force, velocity and move state that a spring layout updates on it. The centre accessors convert
 * between corner and centre using integer halves.
 */
package com.taldatia.nms.util.topo;

import java.awt.Point;

/**
 * Topo Object's Abstraction
 */

public class Node{

    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    public int _centerX(){
        return x + width / 2;
    }
    public void _centerX(int v){
        x = v - width / 2;
    }
    public int _centerY(){
        return y + height / 2;
    }
    public void _centerY(int v){
        y = v - height / 2;
    }

    public Point displacement = new Point(0,0);
    public Point preDisplacement = new Point(0,0);
    public boolean hasMoved = false;
    public Point velocity = new Point(0,0);
    /**
     * Returns the current speed times k, e.g. speed 50 and k 0.1 give 5.
     */
    public double damp(double k){
        return Point.distance(this.velocity.x, this.velocity.y, 0, 0) * k;
    }
    public void setCenterPosition(int x, int y){
        this.x = x - width/2;
        this.y = y - height/2;
        _centerX(x);
        _centerY(y);
    }

}
