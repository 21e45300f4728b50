/*
 * Spreads topology nodes over a w by h area with a spring model: every node pair closer than 500
 * units repels with k squared over distance, linked nodes attract with distance squared over k,
 * and k is the square root of area per node. Each layout call sums these forces into a per-node
 * displacement and keeps the previous pass's displacement for comparison. It then derives a damped
 * velocity and moves a node one logarithmically scaled step along its displacement, but only when
 * the force is large, growing with enough velocity, or shrinking. Vectors are java.awt.Point, so
 * every intermediate result is rounded to whole numbers. A pass in which no node moves stops the
 * layout.
 */
package com.taldatia.nms.topo;

import com.taldatia.nms.valueobject.sys.RTopoLink;
import com.taldatia.nms.valueobject.sys.RTopoNode;

import java.awt.Point;
import java.util.HashMap;

public class SpringTopoLayout extends BasicTopoLayout {
	/**
	 * Pairs at least this far apart exert no repulsion.
	 */
	private double minRepulsionDistance = 500D;
	
	/**
	 * Fraction of the previous velocity length subtracted when the new velocity is computed.
	 */
	private double damp = 0.1;
	
	
	/**
	 * preDisplacement keeps each node's summed force from the previous pass, so a pass can tell
	 * whether that force is shrinking.
	 */
	private HashMap<RTopoNode, Point>preDisplacement,displacement, velocity;
	
	private double area;
	
	private double k;

	@Override
	public void startLayout() {
		area = w*h;
		// Ideal spacing: for an 800 by 600 area with 12 nodes, k = sqrt(480000 / 12) = 200.
		k = Math.pow(area/nodes.size(), 0.5);
		preDisplacement = new HashMap<RTopoNode, Point>();

		displacement = new HashMap<RTopoNode, Point>();
        velocity =  new HashMap<RTopoNode, Point>();
		for(RTopoNode node : nodes){
			preDisplacement.put(node, new Point(0,0));
			displacement.put(node, new Point(0,0));
			velocity.put(node, new Point(0,0));
		}
		
		super.startLayout();
	}



	@Override
	protected void layout() {
		if(nodes == null){
			stopLayout();
			return;
		}
		// Cleared by any node that moves; if it is still set after the loop, this pass ends the
		// layout.
		stopFlag = true;
		for(RTopoNode node : nodes){
			preDisplacement.put(node, displacement.get(node));
			displacement.put(node,new Point(0,0));
			for(RTopoNode otherNode:nodes){
				if(node != otherNode){
					Point pt1 = new Point();
					Point pt2 = new Point();
					pt1 = getRTopoNodeLocationPoint(node);
					pt2 = getRTopoNodeLocationPoint(otherNode);
					double dis = pt1.distance(pt2);
					if(dis == 0){
						otherNode.setXposition(Math.random() + (otherNode.getXposition() == null?0:otherNode.getXposition()));
						otherNode.setYposition(Math.random() + (otherNode.getYposition() == null?0:otherNode.getYposition()));
					}
					pt1 = getRTopoNodeLocationPoint(node);
					pt2 = getRTopoNodeLocationPoint(otherNode);
					displacement.put(node, vectorPlus(displacement.get(node), getRepulsiveForceDisplayment(pt1, pt2, k)));
				}
			}
		}
		for(RTopoLink link : links){
			RTopoNode aNode = link.getRTopoNodeByAnodeid();
			RTopoNode zNode = link.getRTopoNodeByZnodeid();
			if(aNode != null&& zNode!= null){
				// The force vector points from z to a, so subtracting it at a and adding it at z
				// pulls the two ends toward each other.
				displacement.put(aNode, vectorSubtract(displacement.get(aNode), getAttractiveForceDisplayment(getRTopoNodeLocationPoint( aNode),  getRTopoNodeLocationPoint(zNode), k)));
				displacement.put(zNode, vectorPlus(displacement.get(zNode), getAttractiveForceDisplayment(getRTopoNodeLocationPoint( aNode),  getRTopoNodeLocationPoint(zNode), k)));
			}

		}
		for(RTopoNode node : nodes){
            // A node is skipped unless its summed force has length of at least 20 or its velocity
            // length is about 230 or more (logarithm at least 5.4366).
            if(!(getPointLength(displacement.get(node)) >= 20 || Math.log(getPointLength(velocity.get(node))) >= 5.43656365691809D)) {
                continue;
            }
			// New velocity is the force scaled by (|d| - |v| * damp) / |d|: with |d| = 100 and a
			// previous velocity of 50 the factor is (100 - 5) / 100 = 0.95, giving a velocity of
			// length 95.
			velocity.put(node,vectorMultiple(displacement.get(node), (getPointLength(displacement.get(node)) - getPointLength(velocity.get(node))*damp)/getPointLength(displacement.get(node))));
			// First branch: the node moves when there was no previous force or the force shrank by
			// more than 1 since the last pass.
			if(getPointLength(preDisplacement.get(node)) == 0|| !((getPointLength(displacement.get(node)) + 1) >= getPointLength(preDisplacement.get(node)))){
				// Step is the force direction times ln of the velocity length: a velocity of 95
				// gives about 4.55, rounded to 5 on each nonzero axis of the rounded direction.
				Point offset = vectorMultiple(vectorDivide(displacement.get(node),getPointLength(displacement.get(node))), Math.log(getPointLength(velocity.get(node))));
				if(node.getXposition() != null)
					node.setXposition(node.getXposition() + offset.x);
				else
					node.setXposition((double)offset.x);
				if(node.getYposition() != null)
					node.setYposition(node.getYposition() + offset.y);
				else
					node.setYposition((double)offset.y);
				stopFlag = false;
				continue;
			}
			// Otherwise a node whose force did not shrink moves only if its velocity length
			// exceeds about 15 (logarithm above 2.718).
			if(getPointLength(displacement.get(node)) >= getPointLength(preDisplacement.get(node)) && Math.log(getPointLength(velocity.get(node))) > 2.718281828459045D) {
                Point offset = vectorMultiple(vectorDivide(displacement.get(node), getPointLength(displacement.get(node))), Math.log(getPointLength(velocity.get(node))));
                node.setXposition(node.getXposition() + offset.x);
                node.setYposition(node.getYposition() + offset.y);
                stopFlag = false;
            }
		}
		if(stopFlag == true)
			stopLayout();
	}

	/**
	 * Null coordinates read as 0, and Point.setLocation rounds each double to the nearest int.
	 */
	private Point getRTopoNodeLocationPoint(RTopoNode node){
		Point pt = new Point();
		pt.setLocation(node.getXposition()==null?0:node.getXposition(),node.getYposition()==null?0:node.getYposition());
		return pt;
	}
	private double getPointLength(Point pt){
		return Point.distance(pt.x, pt.y, 0, 0);
	}
	private Point getRepulsiveForceDisplayment(Point pt1,Point pt2,double k){
		double dist = pt1.distance(pt2);
		if(dist == 0)
			return new Point(0,0);
		// Example: with k = 200 and nodes 100 apart the push is 40000 / 100 = 400; at 500 or more
		// it is 0.
		double f = dist < minRepulsionDistance? (k*k) / dist:0;
		Point delta = vectorSubtract(pt1, pt2);
		// delta / dist is held in a Point, so each component rounds to -1, 0 or 1 before the
		// magnitude is applied.
		return vectorMultiple(vectorDivide(delta, dist), f);
	}
	private Point getAttractiveForceDisplayment(Point pt1,Point pt2,double k){
		double dist = pt1.distance(pt2);
		if(dist == 0)
			return new Point(0,0);
		// Example: with k = 200 and ends 100 apart the pull is 10000 / 200 = 50.
		double f = (dist*dist) / k;
		Point delta = vectorSubtract(pt1, pt2);
		return vectorMultiple(vectorDivide(delta, dist), f);
	}
	private Point vectorMultiple(Point pt1,double mu){
		Point result = new Point();
		result.setLocation(pt1.x*mu, pt1.y*mu);
		return result;
	}
	private Point vectorPlus(Point pt1,Point pt2){
		Point result = new Point();
		result.setLocation(pt1.x + pt2.x, pt1.y + pt2.y);
		return result;
	}
	private Point vectorDivide(Point pt1,double div){
		Point result = new Point();
		result.setLocation(pt1.x/div, pt1.y/div);
		return result;
	}
	private Point vectorSubtract(Point pt1,Point pt2){
		Point result = new Point();
		result.setLocation(pt1.x-pt2.x, pt1.y-pt2.y);
		return result;
	}
	private double vectorMod(Point pt1){
		return pt1.distance(new Point(0,0));
	}
}
