/*
 * Positions topology nodes by repeated force simulation: each link pulls its two end nodes
 * together, each pair of nodes closer than 600 units pushes apart, and accumulated per-node
 * velocities are damped and applied as clamped moves. startLayout seeds a zero repulsion and zero
 * velocity for every node, and reset restores the damper to full strength. Each layout call runs
 * relax, which does five rounds of edge pull, pair push and move. After each move the largest
 * step, and its ratio to the previous one, drive damp, which lowers the damper until motion falls
 * below the limit and layout stops.
 */
package com.taldatia.nms.topo;

import com.taldatia.nms.valueobject.sys.RTopoLink;
import com.taldatia.nms.valueobject.sys.RTopoNode;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.HashMap;

public class OrganicLookingLayout extends BasicTopoLayout {


    /**
     * Stop threshold: when the largest step of a move falls below 0.01 with damping on, damp
     * zeroes the damper and the next layout call stops.
     */
    private double _motionLimit= 0.01D;

    /**
     * Scales the default node weight into the repulsion used for each node: 100 * 0.75 = 75.
     */
    private double _repulsionFactor= 0.75D;

    private double _defaultRepulsion= 100.0D;

    /**
     * Per-node repulsion strength, refreshed by refreshAllNode at the start of each relax.
     */
    private HashMap<RTopoNode, Double> repulsion;

    /**
     * Per-node accumulated push; edge and pair forces add to it, and relaxAllNode applies it and
     * then halves it.
     */
    private HashMap<RTopoNode, Point2D.Double>velocity;
    /**
     * Both maps need an entry for every node before any relax pass, because the force loops
     * dereference get(node) without checks; nodes added after this call have no entry.
     */
    public void startLayout() {
        repulsion = new HashMap<RTopoNode, Double>();
        velocity = new HashMap<RTopoNode,Point2D.Double>();
        for(RTopoNode node : nodes){
            repulsion.put(node, 0d);
            velocity.put(node, new Point2D.Double(0,0));
        }

        super.startLayout();
    }


    /**
     * Multiplier on velocity when nodes move: 1.0 lets the full velocity through, 0 freezes every
     * node.
     */
    private double _damper= 0.0D;


        /**
         * Restarts cooling from full strength, so a new run is not held still by a damper that
         * damp left at zero.
         */
        @Override
        protected void reset() {
            super.reset();
            _damping = true;
            _damper = 1.0d;
        }

        /**
         * Largest distance any node was asked to move in the latest move, measured before the
         * 30-unit clamp.
         */
        private double _maxMotion;


        private Point getRTopoNodeLocationPoint(RTopoNode node){
            Point pt = new Point();
            pt.setLocation(node.getXposition()==null?0:node.getXposition(),node.getYposition()==null?0:node.getYposition());
            return pt;
        }

        @Override
        protected void layout() {
            if( (nodes == null)){
                stopLayout();
                return;
            }
            // Stops only once damping is on, the damper has cooled below 0.1 and the last move was
            // under the limit; damp already sets the damper to 0 in that case.
            if ((_damper < 0.1D) && (_damping && (this._maxMotion < this._motionLimit)))
            {
                stopLayout();
                return;
            }
            relax();
        }
        private double _lastMaxMotion= 0.0D;

    private double _motionRatio= 0.0D;

    private boolean _damping= true;

    private double _rigidity= 0.25D;

    /**
     * Pending rigidity: relax copies it into _rigidity only after its five rounds, so a change
     * never alters forces partway through a relax.
     */
    private double _newRigidity= 0.25D;
    private double[] _maxMotionA;
    private void relax()
    {
        // Must run first: it replaces null coordinates with 0, and the force loops unbox
        // coordinates without checks.
        refreshAllNode();
        for (int i = 0; i < 5; i++) {
            relaxEdges();
            relaxEachNodePairs();
            moveNodes();
        }
        if (this._rigidity != this._newRigidity) {
            this._rigidity = this._newRigidity;
        }
    }

    private void moveNodes()
    {
        // Ratio example: a last max of 2 and a current max of 1 give 2 / 1 - 1 = 1 (slowing down);
        // 1 then 2 gives -0.5 (speeding up); damp only cools while the ratio is at most 0.001.
        this._lastMaxMotion = this._maxMotion;
        this._maxMotionA = new double[5];
        _maxMotionA[0] =0;
        relaxAllNode();
        _maxMotion = _maxMotionA[0];
        if (this._maxMotion > 0.0D)
            this._motionRatio = (this._lastMaxMotion / this._maxMotion - 1.0D);
        else {
            this._motionRatio = 0.0D;
        }
        damp();
    }

    private void relaxEachNodePairs()
    {
        // Every ordered pair is visited, so each unordered pair is pushed twice per round.
        for (RTopoNode n1 : nodes) {
            for (RTopoNode n2 : nodes) {
                if (n1 != n2) {
                    double dx = 0.0D;
                    double dy = 0.0D;
                    double vx = n1.getXposition() - n2.getXposition();
                    double vy = n1.getYposition() - n2.getYposition();
                    // len is the squared distance, so the push per axis is the offset over squared
                    // distance, a vector of length 1/distance; pairs 600 or more apart (squared
                    // 360000) get no push.
                    double len = vx * vx + vy * vy;
                    if (len == 0.0D) {
                        // Coincident nodes get a random push in [0, 1) on each axis so that they
                        // separate.
                        dx = Math.random();
                        dy = Math.random();
                    } else if (len < 360000.0D) {
                        dx = vx / len;
                        dy = vy / len;
                    }
                    // With the default weights every node has 75, so repSum = 75 * 75 / 100 =
                    // 56.25.
                    double repSum = (this.repulsion.get(n1) * this.repulsion.get(n2)) / 100.0D;
                    double factor = repSum * this._rigidity;

                    // Nodes 10 apart on x add 0.1 * 14.06 = 1.4.
                    velocity.get(n1).x += dx * factor;
                    velocity.get(n1).y += dy * factor;
                    velocity.get(n2).x -= dx * factor;
                    velocity.get(n2).y -= dy * factor;
                }
            }
        }
    }

    private void refreshAllNode()
    {
        for (RTopoNode node : nodes) {
            repulsion.put(node,getRepulsion(node));
            if (node.getXposition() == null)
                node.setXposition(0D);
            if (node.getYposition() == null)
                node.setYposition(0D);
        }
    }

    private void relaxAllNode()
    {
        for (RTopoNode n : nodes) {
            double dx = velocity.get(n).x;
            double dy = velocity.get(n).y;
            dx *= this._damper;
            dy *= this._damper;
            // Half the damped velocity carries into the next pass.
            this.velocity.get(n).setLocation(dx / 2.0D, dy / 2.0D); //对velocity做衰减

            double distMoved = Math.sqrt(dx * dx + dy * dy);

            // Each axis moves at most 30 units per step: velocity (80, 0) with damper 1 moves the
            // node 30, keeps (40, 0) for the next pass, and records distMoved as 80.
            n.setXposition(n.getXposition() + Math.max(-30.0D, Math.min(30.0D, dx)));
            n.setYposition(n.getYposition()+ Math.max(-30.0D, Math.min(30.0D, dy)));


            this._maxMotionA[0] = Math.max(distMoved, this._maxMotionA[0]);
        }
    }

    private void relaxEdges()
    {
        for (RTopoLink link : links) {
            RTopoNode aNode = link.getRTopoNodeByAnodeid();
            RTopoNode zNode = link.getRTopoNodeByZnodeid();
            if (aNode != null && zNode != null) {
                double vx = zNode.getXposition() - aNode.getXposition();
                double vy = zNode.getYposition() - aNode.getYposition();

                double len = Math.sqrt(vx * vx + vy * vy);
                // Pull on each end is offset * distance * rigidity / (getLength * 100), so it
                // grows with the square of the distance: ends 100 apart on x give 100 * 100 * 0.25
                // / 5000 = 0.5, added at the a end and subtracted at the z end.
                double dx = vx * this._rigidity;
                double dy = vy * this._rigidity;
                dx /= getLength(link) * 100;
                dy /= getLength(link) * 100;

                velocity.get(zNode).x -= dx * len;
                velocity.get(zNode).y -= dy * len;
                velocity.get(aNode).x += dx * len;
                velocity.get(aNode).y += dy * len;
            }
        }
    }


    /**
     * Computed from fields alone, so every node gets the same value; 100 is the fallback when the
     * product is zero.
     */
    private Double getRepulsion(RTopoNode node){
        double result = _defaultNodeWeight * _repulsionFactor;
        if(result == 0)
            return _defaultRepulsion;
        return result;
    }


    private int _defaultNodeWeight= 100;

    /**
     * (100 + 100) / 4 = 50 with the default weight; 50 is also the fallback when the quotient is
     * not positive.
     */
    private int getLength(RTopoLink link)
    {
        int result = (this._defaultNodeWeight + this._defaultNodeWeight) / 4;
        if (result > 0)
            return result;
        return 50;
    }
    private void damp()
    {
        if (this._damping)
            if (this._motionRatio <= 0.001D)
            {
                // Cools only while motion is not shrinking: a step of 0.01 when motion is tiny, or
                // large with the damper under 0.9; 0.003 when motion is under 0.4; otherwise
                // 0.0001. Each step applies only while the damper is above that step.
                if (((this._maxMotion < 0.2D) || ((this._maxMotion > 1.0D) && (this._damper < 0.9D))) && (this._damper > 0.01D))
                    this._damper -= 0.01D;
                else if ((this._maxMotion < 0.4D) && (this._damper > 0.003D))
                    this._damper -= 0.003D;
                else if (this._damper > 0.0001D)
                    this._damper -= 0.0001D;
            }
        // Below the motion limit the damper drops straight to 0, which meets the stop test in
        // layout on the next call.
        if ((this._maxMotion < this._motionLimit) && (this._damping == true))
            this._damper = 0.0D;
    }
}
