/**
 * 一张牌. Ids 1–52 run in game order: (id-1)/4 is the value 3, 4, … K, A, 2 and (id-1)%4 the
 * suit, diamonds, clubs, hearts, spades.
 */
public class Card {
    public int id;

    /**
     * 3..14 for 3..A; a 2 stays rank 2.
     */
    public int rank;

    /**
     * 0 diamonds, 1 clubs, 2 hearts, 3 spades.
     */
    public int suit;

    public Card(int id) {
        this.id = id;
        // Id 1 gives rank 3 and suit 0; id 52 gives 15, which the next line turns into 2.
        rank = (id - 1) / 4 + 3;
        if (rank == 15) {
            rank = 2;
        }
        // Suit cycles fastest, so ids 1 to 4 are the four 3s.
        suit = (id - 1) % 4;
    }
}
