/*
 * Builds every group of the wanted size from the hand by recursive choice and keeps those that
 * pass the kind's test, so the public finders differ only in group size and kind code. find
 * creates the result Vector and one scratch group, collect walks the combinations into that group,
 * and matches dispatches to the rank, suit and straight checks. Those checks rely on each group
 * being in ascending id, which collect guarantees, so equal ranks always sit next to each other.
 */
import java.util.Vector;

/**
 * 牌型查找: finds every combination of one kind in a seat's hand, a Vector of Card sorted by id.
 * Each method returns a new flat Vector of the hand's own cards, in groups of the kind's size.
 * Each group is in ascending id, and the groups come ordered by their highest card, so the first
 * group that beats the table is the lowest one. The hand itself is never changed.
 */
public class HandFinder {
    /**
     * Kind codes read by matches; any code it does not list is treated as a straight flush.
     */
    private static final int SAME_RANK = 0;
    private static final int FOUR_WITH_KICKER = 1;
    private static final int STRAIGHT = 2;
    private static final int FLUSH = 3;
    private static final int FULL_HOUSE = 4;
    private static final int STRAIGHT_FLUSH = 5;

    /**
     * The loose singles: the cards whose rank appears only once in the hand.
     */
    public static Vector findSingles(Vector hand) {
        Vector found = new Vector();
        // The inner count includes the card itself, so 1 means no other card shares its rank: for
        // 5D, 10D, 10S, KH the result is 5D and KH, in hand order.
        for (int idx = 0; idx < hand.size(); idx++) {
            Card card = (Card) hand.elementAt(idx);
            int count = 0;
            for (int other = 0; other < hand.size(); other++) {
                if (((Card) hand.elementAt(other)).rank == card.rank) {
                    count++;
                }
            }
            if (count == 1) {
                found.addElement(card);
            }
        }
        return found;
    }

    public static Vector findPairs(Vector hand) {
        return find(hand, 2, SAME_RANK);
    }

    public static Vector findTriples(Vector hand) {
        return find(hand, 3, SAME_RANK);
    }

    public static Vector findQuads(Vector hand) {
        return find(hand, 4, SAME_RANK);
    }

    public static Vector findFourWithKicker(Vector hand) {
        return find(hand, 5, FOUR_WITH_KICKER);
    }

    public static Vector findStraights(Vector hand) {
        return find(hand, 5, STRAIGHT);
    }

    public static Vector findFlushes(Vector hand) {
        return find(hand, 5, FLUSH);
    }

    public static Vector findFullHouses(Vector hand) {
        return find(hand, 5, FULL_HOUSE);
    }

    public static Vector findStraightFlushes(Vector hand) {
        return find(hand, 5, STRAIGHT_FLUSH);
    }

    private static Vector find(Vector hand, int size, int kind) {
        Vector found = new Vector();
        // One scratch array serves every combination; matched groups are copied into found card by
        // card, so later overwrites do not touch them. With fewer cards than size, nothing is
        // found.
        collect(hand, kind, new Card[size], size, hand.size(), found);
        return found;
    }

    /**
     * Fills group[0 .. count-1] with cards from hand[0 .. limit-1], highest slot first, and keeps
     * each full group of the kind. Taking the top card in ascending order orders the groups by
     * their highest card.
     */
    private static void collect(Vector hand, int kind, Card[] group, int count, int limit, Vector found) {
        if (count == 0) {
            if (matches(group, kind)) {
                for (int idx = 0; idx < group.length; idx++) {
                    found.addElement(group[idx]);
                }
            }
            return;
        }
        // Starting at count-1 leaves enough lower cards for the remaining slots, and passing idx
        // as the new limit lets lower slots take only earlier cards, so each set appears once. For
        // three cards and size 2 the groups are {0,1}, {0,2}, {1,2}.
        for (int idx = count - 1; idx < limit; idx++) {
            group[count - 1] = (Card) hand.elementAt(idx);
            collect(hand, kind, group, count - 1, idx, found);
        }
    }

    private static boolean matches(Card[] group, int kind) {
        switch (kind) {
            case SAME_RANK:
                return sameRank(group, 0, group.length);
            case FOUR_WITH_KICKER:
                // With ascending ids the four sit in slots 0 to 3 under a higher kicker, or in 1
                // to 4 above a lower one.
                return sameRank(group, 0, 4) || sameRank(group, 1, 5);
            case FULL_HOUSE:
                // The triple comes first, as 3-3-3-5-5, or last, as 5-5-8-8-8.
                return sameRank(group, 0, 3) && sameRank(group, 3, 5)
                        || sameRank(group, 0, 2) && sameRank(group, 2, 5);
            case FLUSH:
                return sameSuit(group);
            case STRAIGHT:
                return isStraight(group);
            default:
                return isStraight(group) && sameSuit(group);
        }
    }

    /**
     * Compares slots from+1 up to to-1 with slot from; a range of one card is always true.
     */
    private static boolean sameRank(Card[] group, int from, int to) {
        for (int idx = from + 1; idx < to; idx++) {
            if (group[idx].rank != group[from].rank) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameSuit(Card[] group) {
        for (int idx = 1; idx < group.length; idx++) {
            if (group[idx].suit != group[0].suit) {
                return false;
            }
        }
        return true;
    }

    /**
     * Consecutive ranks give 3-4-5-6-7 up to 10-J-Q-K-A. In id order a 2 comes last, so 2-3-4-5-6
     * is 3-4-5-6-2 and A-2-3-4-5 is 3-4-5-A-2.
     */
    private static boolean isStraight(Card[] group) {
        boolean run = true;
        for (int idx = 1; idx < group.length; idx++) {
            // run stays true only if every rank is one above the one before, so J-Q-K-A-2 (11, 12,
            // 13, 14, 2) fails here and, not starting at 3, in the test below too.
            run = run && group[idx - 1].rank + 1 == group[idx].rank;
        }
        return run || group[0].rank == 3 && group[1].rank == 4 && group[2].rank == 5
                && (group[3].rank == 6 || group[3].rank == 14) && group[4].rank == 2;
    }
}
