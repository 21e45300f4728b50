/*
 * Ranks a fixed list of players by a weighted score and prints them from highest to lowest.
 * Player.cal computes the score from its three counts, and compareTo makes Collections.sort order
 * players by that score, descending.
 */
package com.taldatia.nms.test;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MVP {
    private Log logger = LogFactory.getLog(this.getClass());

    public static void main(String[] args) {
        ArrayList players = new ArrayList();
        players.add(new Player("Jordan",5,6,6));
        players.add(new Player("Jabber",6,2,6));
        players.add(new Player("Russell",5,0,11));
        players.add(new Player("Magic",3,3,5));
        players.add(new Player("Duncan",2,3,5));
        players.add(new Player("LBJ",4,2,2));
        players.add(new Player("Bird",3,2,3));
        players.add(new Player("Chamberlain",4,1,2));
        players.add(new Player("Shaq",1,3,4));
        players.add(new Player("kobe",1,2,5));
        players.add(new Player("dream",1,2,2));
        players.add(new Player("mose",3, 1,1));
        players.add(new Player("kg",1,0,1));
        players.add(new Player("malone",2,0,0));
        players.add(new Player("parker",0,1,4));
        players.add(new Player("horry",0,0,7));
        players.add(new Player("wade",0,1,3));
        players.add(new Player("dirk",1,1,1));
        players.add(new Player("billups",0,1,1));

        Collections.sort(players);

        for (Object player : players) {
            System.out.println(player);
        }
    }

    static class Player implements Comparable {
        int mvp,fmvp,ring;
        String name;
        Player(String name,int mvp,int fmvp,int ring){
            this.name = name;
            this.ring = ring;
            this.fmvp = fmvp;
            this.mvp = mvp;
        }
        double cal(){
            // Two points per unit of the first count, plus the triangular number of the second,
            // plus rings at full weight when the first count is positive, half weight when only
            // the second is, otherwise nothing. Example: (5,6,6) gives 10+21+6=37; (0,1,4) gives
            // 0+1+2.0=3.0; (0,0,7) gives 0.
            return mvp*2+addAll(fmvp)+ (mvp > 0 ? ring : (fmvp > 0 ? ring / 2.0 : 0.0));
        }
        public int addAll(int n){
            // Sum 1..n as n(n+1)/2, so 6 gives 21 and 0 gives 0.
            return (n+1)*n/2;
        }
        public int jc(int m){
            if (m == 0) return 1;
            int result = 1;
            for(int i =1;i <= m; i++){
                result *= i;
            }
            return result;
        }

        @Override
        public int compareTo(Object o) {
            // The other's score minus this one puts higher scores first; doubling before the int
            // cast means scores closer than 0.5 compare equal, e.g. 3.4 vs 3.0 gives (int)0.8 = 0.
            return (int)(2*(((Player)o).cal() - cal()));
        }

        @Override
        public String toString() {
            return name+"  "+cal() + "   (mvp "+mvp+", fmvp " + fmvp + ", ring " + ring + ")";
        }
    }
}
