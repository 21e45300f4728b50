/*
 * Moves nodes by one step of a force-directed layout each time layout() is called. Each node is
 * pushed away from every other node within 500 units, and linked nodes are pulled together. Each
 * node then moves a short distance along its total force if the damping rules allow. A caller can
 * repeat layout() until stopFlag stays true, and because forces and positions are integer Points,
 * every vector result is rounded.
 */
package com.taldatia.nms.util.topo;

import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SpringTopoLayout extends BasicTopoLayout {
    private int minRepulsionDistance = 500;
    private double damp = 0.1;

    public void layout() {
        double area = w*h;
        // k is the ideal spacing, the square root of the area per node: 800 by 600 with 48 nodes
        // gives sqrt(10000) = 100.
        double k = Math.pow(area / numDic(nodes), 0.5);
        double t = 2.0;
        stopFlag = true;
        Iterator iter = nodes.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            entry.getKey().toString();
            Node node = null;

            node = (Node) entry.getValue();

            // The last pass's force is kept for the move step's comparison, and a fresh zero point
            // collects this pass's forces.
            node.preDisplacement = node.displacement;
            node.displacement = new Point(0, 0);
            //Calculate Repulsion Force
            Iterator iter1 = nodes.entrySet().iterator();
            while (iter1.hasNext()) {
                Map.Entry entry1 = (Map.Entry) iter1.next();
                entry1.getKey().toString();
                Node anotherNode = null;
                anotherNode = (Node) entry1.getValue();
                if (node != anotherNode)
                {
                    node.displacement = vectorPlus(node.displacement, getRepulsiveForceDisplayment(new Point(node._centerX(), node._centerY()), new Point(anotherNode._centerX(), anotherNode._centerY()), k));
                }
            }
        }

        //calculate Attractive force
        Iterator iter1 = links.entrySet().iterator();
        while (iter1.hasNext()) {
            Map.Entry entry = (Map.Entry) iter1.next();
            entry.getKey().toString();
            Link link = null;
            link = (Link) entry.getValue();
            Node node1 = link.aNode;
            Node node2 = link.zNode;
            // The same pull is subtracted from the a end and added to the z end, which draws the
            // two together. A link node missing from the node map gets the force but is never
            // moved.
            node1.displacement = vectorSubtract(node1.displacement,
            getAttractiveForceDisplayment(
                    new Point(node1._centerX(), node1._centerY()),
                    new Point(node2._centerX(), node2._centerY()), k));
            node2.displacement = vectorPlus(node2.displacement,
            getAttractiveForceDisplayment(
                    new Point(node1._centerX(), node1._centerY()),
                    new Point(node2._centerX(), node2._centerY()), k));
        }

        //Move nodes along their displacement
        Iterator iter2 = nodes.entrySet().iterator();
        while (iter2.hasNext()) {
            Map.Entry entry = (Map.Entry) iter2.next();
            entry.getKey().toString();

            Node node = null;

            node = (Node) entry.getValue();
            node.hasMoved = true;

            // A node stays put when its force is under 20 and its speed is low. A zero speed gives
            // a log of negative infinity, so a still node with a small force is skipped.
            if (Point.distance(node.displacement.x, node.displacement.y, 0, 0) < 20 && Math.log(Point.distance(node.velocity.x, node.velocity.y, 0, 0)) < 5.43656365691809)
                continue;
            // Velocity is the force shortened by a tenth of the old speed: a force of length 100
            // and an old speed of 50 give a factor of (100 - 5) / 100 = 0.95.
            node.velocity = vectorMultiple(node.displacement, (pointLength(node.displacement) - node.damp(damp)) / pointLength(node.displacement));
            // The node moves when it had no earlier force or its force fell by more than 1, and
            // ln(speed) is positive. The step runs along the force with length ln(speed), so a
            // speed of 20 moves about 3 units.
            if ((pointLength(node.preDisplacement) == 0 || pointLength(node.displacement) + 1 < pointLength(node.preDisplacement)) && Math.log(pointLength(node.velocity)) > 0) {
                Point newPosition = vectorMultiple(vectorDivide(node.displacement, pointLength(node.displacement)),
                Math.log(pointLength(node.velocity)));
                node.setCenterPosition(node._centerX() + newPosition.x, node._centerY() + newPosition.y);
                stopFlag = false;
            } else {
                // In this branch a shrinking force leaves the node in place. A force that did not
                // shrink moves it only when ln(speed) exceeds e, that is, for a speed above about
                // 15.15.
                if (pointLength(node.displacement) < pointLength(node.preDisplacement)) {

                } else {
                    if (Math.log(pointLength(node.velocity)) <= Math.E) {

                    } else {
                        Point newPosition = vectorMultiple(vectorDivide(node.displacement, pointLength(node.displacement)),
                        Math.log(pointLength(node.velocity)));
                        node.setCenterPosition(node._centerX() + newPosition.x, node._centerY() + newPosition.y);
                        stopFlag = false;
                    }
                }
            }
        }

    }
    private int numDic(HashMap d) {
        if (d == null) {
            return 0;
        }
        return d.size();
    }

    private Point getRepulsiveForceDisplayment(Point pt1, Point pt2, double k) {
        double dist = Point.distance(pt1.x, pt1.y, pt2.x, pt2.y);
        if (dist == 0) {
            return new Point(0, 0);
        }
        // Repulsion is k squared over the distance, e.g. k 100 at distance 200 gives 50. It is
        // zero at 500 units or more.
        double f = (dist < minRepulsionDistance) ? (k * k / dist) : 0;
        Point delta = vectorSubtract(pt1, pt2);

        // Dividing the offset by the distance rounds each component to -1, 0 or 1, so the force
        // points along one of eight directions. A diagonal (1,1) times 50 has a length of about
        // 71.
        return vectorMultiple(vectorDivide(delta, dist), f);
    }
    private Point getAttractiveForceDisplayment(Point pt1, Point pt2, double k) {
        double dist = Point.distance(pt1.x, pt1.y, pt2.x, pt2.y);
        if (dist == 0) {
            return new Point(0, 0);
        }
        // Attraction is the squared distance over k: distance 200 with k 100 gives 400, along the
        // pt1 minus pt2 direction.
        double f = (dist * dist / k);
        Point delta = vectorSubtract(pt1, pt2);

        return vectorMultiple(vectorDivide(delta, dist), f);
    }
    private double pointLength(Point pt) {
        return Point.distance(pt.x, pt.y, 0, 0);

    }
    private Point vectorMultiple(Point pt1, double mu) {
        Point pt = new Point();
        pt.setLocation(pt1.x * mu, pt1.y * mu);
        return pt;
    }
    private Point vectorPlus(Point pt1, Point pt2) {
        return new Point(pt1.x + pt2.x, pt1.y + pt2.y);

    }
    private Point vectorDivide(Point pt1, double div) {
        Point pt = new Point();
        pt.setLocation(pt1.x / div, pt1.y / div);
        return pt;

    }
    private Point vectorSubtract(Point pt1, Point pt2) {
        return new Point(pt1.x - pt2.x, pt1.y - pt2.y);
    }
    private double vectorMod(Point pt1) {
        return Point.distance(pt1.x, pt1.y, 0, 0);

    }
}
