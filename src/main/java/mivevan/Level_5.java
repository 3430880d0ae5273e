/*
 * Maps a level number from 1 to 25 to a byte table for that level and returns null for any other
 * number. Each case builds its table from an array initializer and returns it at once, so no state
 * is kept between calls and no call order is needed. Every table starts with a one-byte header
 * row, followed by three-byte rows, and the last row is always {0, 0, 100}.
 */
package mivevan;

/**
 * Has no fields, so any number of instances return equal tables for the same level number.
 */
public class Level_5 {
    /**
     * Returns the layout of the given level of the Digee Bird game.
     *
     * @param lev denotes the number of level required.
     * @return returns a byte[][] of the given level, or null if there is no such level
     */
    public byte[][] getlevel(final int lev) {
        // Every case returns from inside its own block, so no case falls through into the next.
        // Only the default branch is left for numbers outside 1 to 25, including 0 and negative
        // values.
        switch (lev) {//store elements in respective order
            case 1:
                // The header 13 equals the number of three-byte rows after it, counting the
                // closing {0, 0, 100}, so level1.length is 14. This holds for all 25 tables:
                // header = length - 1. Because the initializer runs on each call, each call gets a
                // new array. The final keyword only fixes the local reference, so a caller may
                // change the rows without affecting later calls.
                final byte[][] level1 = {{13},
                {1, 7, 1},
                {0, 6, 1},
                {0, 4, 1},
                {4, 6, 51},
                {5, 4, 52},
                {1, 0, 52},
                {5, 0, 51},
                {3, 0, 35},
                {4, 0, 2},
                {2, 1, 21},
                {3, 1, 21},
                {4, 1, 21},
                {0, 0, 100}};
                // Hands the new table straight to the caller, and no copy is kept here.
                return level1;
            case 2:
                // The comma after the last row adds no element, so this table still holds 14 rows,
                // and its header of 13 matches the 13 three-byte rows.
                final byte[][] level2 = {{13},
                {4, 2, 35},
                {2, 0, 52},
                {0, 1, 1},
                {0, 4, 1},
                {5, 4, 1},
                {5, 0, 1},
                {3, 5, 21},
                {3, 4, 21},
                {3, 3, 21},
                {2, 7, 47},
                {3, 7, 51},
                {4, 7, 47},
                {0, 0, 100},};
                // Rows with third value 21 appear exactly three times here, as they do in every
                // table in this method.
                return level2;
            case 3:
                // Header 14: thirteen content rows plus the closing row, so the array length is
                // 15.
                final byte[][] level3 = {{14},
                {3, 6, 1},
                {4, 4, 1},
                {5, 3, 1},
                {1, 4, 6},
                {2, 3, 6},
                {2, 1, 21},
                {3, 1, 21},
                {4, 1, 21},
                {5, 1, 35},
                {1, 0, 52},
                {2, 0, 35},
                {3, 0, 2},
                {5, 0, 51},
                {0, 0, 100}};
                return level3;
            case 4:
                // Header 15 covers fourteen content rows and the terminator. If a row is added or
                // removed, the header must change with it to keep header = length - 1.
                final byte[][] level4 = {{15},
                {1, 6, 47},
                {2, 6, 47},
                {0, 2, 47},
                {0, 5, 51},
                {3, 6, 51},
                {5, 3, 51},
                {1, 0, 6},
                {1, 3, 6},
                {3, 1, 3},
                {5, 1, 1},
                {4, 3, 7},
                {1, 5, 21},
                {2, 5, 21},
                {3, 5, 21},
                {0, 0, 100}};
                return level4;
            case 5:
                // Counting by third value: six rows of 1, four of 47, two of 51, one of 52, one of
                // 6 and three of 21 make 17, and the terminator makes 18, which matches the
                // header.
                final byte[][] level5 = {{18},
                {0, 1, 1},
                {5, 0, 1},
                {3, 0, 1},
                {1, 0, 1},
                {2, 2, 1},
                {4, 1, 1},
                {0, 4, 47},
                {1, 6, 47},
                {3, 1, 47},
                {5, 6, 47},
                {2, 6, 51},
                {4, 6, 51},
                {0, 2, 52},
                {4, 5, 6},
                {3, 3, 21},
                {3, 2, 21},
                {4, 2, 21},
                {0, 0, 100}};
                return level5;
            case 6:
                // Nine rows of 2, two of 1, one of 6, one of 25 and three of 21 give 16, so the
                // header is 17 once the closing row is counted.
                final byte[][] level6 = {{17},
                {1, 0, 2},
                {2, 0, 2},
                {3, 0, 2},
                {4, 0, 2},
                {0, 4, 2},
                {2, 6, 2},
                {3, 6, 2},
                {4, 6, 2},
                {5, 4, 2},
                {3, 5, 1},
                {3, 2, 1},
                {5, 2, 6},
                {3, 4, 25},
                {1, 1, 21},
                {2, 1, 21},
                {3, 1, 21},
                {0, 0, 100}};
                return level6;
            case 7:
                // The inner rows are only indented differently from the other cases, and the
                // structure is the same: header 18 and seventeen rows after it, ending in {0, 0,
                // 100}.
                final byte[][] level7 = {{18},
                        {0, 0, 1},
                        {0, 1, 1},
                        {3, 0, 1},
                        {3, 3, 1},
                        {5, 4, 1},
                        {5, 6, 7},
                        {5, 1, 7},
                        {1, 6, 6},
                        {3, 2, 22},
                        {4, 5, 47},
                        {5, 5, 47},
                        {4, 7, 51},
                        {0, 4, 51},
                        {5, 7, 52},
                        {2, 2, 21},
                        {2, 1, 21},
                        {2, 0, 21},
                        {0, 0, 100}};
                return level7;
            case 8:
                // Header 15: fourteen content rows, including a single row each of 30 and 31, plus
                // the closing row.
                final byte[][] level8 = {{15},
                {0, 3, 1},
                {0, 1, 1},
                {0, 2, 30},
                {3, 5, 31},
                {5, 3, 52},
                {3, 2, 51},
                {3, 1, 51},
                {0, 5, 47},
                {2, 6, 47},
                {3, 6, 2},
                {4, 6, 2},
                {2, 5, 21},
                {3, 5, 21},
                {4, 5, 21},
                {0, 0, 100}};
                return level8;
            case 9:
                // Seven rows of 1, two of 51, one of 52, two of 47, one of 6 and three of 21 give
                // 16, and the terminator brings the total to the header value 17.
                final byte[][] level9 = {{17},
                {0, 6, 1},
                {0, 5, 1},
                {1, 6, 1},
                {4, 1, 1},
                {5, 0, 1},
                {4, 0, 1},
                {0, 1, 1},
                {0, 7, 51},
                {4, 6, 51},
                {5, 6, 52},
                {3, 3, 47},
                {1, 0, 47},
                {0, 3, 6},
                {2, 4, 21},
                {3, 4, 21},
                {3, 2, 21},
                {0, 0, 100}};
                return level9;
            case 10:
                // This is the only table with rows of 7 and 6 but none of 47 or 51. Its header 19
                // counts eighteen content rows and the terminator.
                final byte[][] level10 = {{19},
                {1, 0, 1},
                {1, 6, 1},
                {5, 4, 7},
                {4, 3, 7},
                {4, 5, 7},
                {3, 4, 7},
                {0, 3, 6},
                {0, 1, 6},
                {2, 1, 6},
                {3, 1, 6},
                {4, 1, 6},
                {5, 1, 6},
                {0, 4, 6},
                {0, 5, 6},
                {0, 2, 6},
                {1, 4, 21},
                {2, 3, 21},
                {3, 2, 21},
                {0, 0, 100}};
                return level10;
            case 11:
                // Header 12. The row {0, 0, 22} has the same first two values as the closing {0,
                // 0, 100} and differs only in the third byte, so code that reads this table by its
                // first two values alone cannot tell them apart.
                final byte[][] level11 = {{12},
                {2, 6, 1},
                {4, 4, 1},
                {4, 3, 1},
                {5, 2, 47},
                {4, 2, 47},
                {5, 6, 51},
                {2, 5, 45},
                {1, 2, 21},
                {1, 1, 21},
                {1, 0, 21},
                {0, 0, 22},
                {0, 0, 100}};
                return level11;
            case 12:
                // Twelve rows follow the header, and 22 appears once as the third value, as it
                // does in level 11.
                final byte[][] level12 = {{12},
                {1, 3, 1},
                {2, 2, 1},
                {2, 4, 1},
                {3, 3, 1},
                {1, 7, 51},
                {4, 7, 47},
                {5, 7, 47},
                {3, 0, 22},
                {1, 1, 21},
                {2, 1, 21},
                {3, 1, 21},
                {0, 0, 100}};
                return level12;
            case 13:
                // Header 15: six rows of 1, three of 47, one of 51, one of 22, three of 21 and the
                // terminator.
                final byte[][] level13 = {{15},
                {0, 5, 1},
                {0, 1, 1},
                {1, 3, 1},
                {5, 5, 1},
                {5, 1, 1},
                {5, 3, 1},
                {4, 0, 47},
                {4, 1, 47},
                {4, 2, 47},
                {2, 2, 51},
                {2, 6, 22},
                {2, 3, 21},
                {1, 2, 21},
                {3, 2, 21},
                {0, 0, 100}};
                return level13;
            case 14:
                // Eight rows of 33 and one of 32 are among the nineteen content rows. With the
                // closing row there are 20, which equals the header.
                final byte[][] level14 = {{20},
                {2, 5, 1},
                {2, 3, 1},
                {0, 1, 1},
                {1, 6, 33},
                {1, 4, 33},
                {1, 5, 33},
                {2, 6, 33},
                {2, 4, 33},
                {3, 6, 33},
                {3, 5, 33},
                {3, 4, 33},
                {5, 2, 51},
                {2, 0, 51},
                {4, 3, 35},
                {2, 1, 32},
                {1, 2, 22},
                {2, 2, 21},
                {3, 2, 21},
                {4, 2, 21},
                {0, 0, 100}};
                return level14;
            case 15:
                // Eight rows of 1 come in pairs that share a first value, at second values 4 and
                // 2. The header 16 counts fifteen content rows and the terminator.
                final byte[][] level15 = {{16},
                {0, 4, 1},
                {2, 4, 1},
                {4, 4, 1},
                {5, 4, 1},
                {0, 2, 1},
                {2, 2, 1},
                {4, 2, 1},
                {5, 2, 1},
                {0, 6, 47},
                {0, 5, 51},
                {5, 6, 51},
                {3, 1, 51},
                {1, 3, 21},
                {3, 3, 21},
                {4, 3, 21},
                {0, 0, 100}};
                return level15;
            case 16:
                // Three rows each of 47, 51, 30 and 31, one of 3 and three of 21 make 16, and with
                // the terminator that gives the header 17.
                final byte[][] level16 = {{17},
                {0, 5, 47},
                {3, 1, 47},
                {5, 1, 47},
                {1, 0, 51},
                {5, 0, 51},
                {4, 6, 51},
                {2, 0, 30},
                {4, 0, 30},
                {4, 1, 30},
                {4, 2, 31},
                {4, 3, 31},
                {1, 5, 31},
                {0, 3, 3},
                {1, 3, 21},
                {1, 2, 21},
                {1, 1, 21},
                {0, 0, 100}};
                return level16;
            case 17:
                // Header 21: twenty content rows, including three each of 6, 30 and 31, plus the
                // closing row.
                final byte[][] level17 = {{21},
                {3, 7, 51},
                {0, 7, 51},
                {4, 5, 51},
                {5, 1, 51},
                {1, 7, 47},
                {4, 7, 47},
                {4, 3, 47},
                {4, 6, 47},
                {0, 0, 6},
                {0, 2, 6},
                {0, 4, 6},
                {5, 0, 30},
                {5, 2, 30},
                {5, 4, 30},
                {1, 0, 31},
                {1, 2, 31},
                {1, 4, 31},
                {2, 6, 21},
                {3, 6, 21},
                {3, 5, 21},
                {0, 0, 100}};
                return level17;

            case 18:
                // The rows are indented differently from the other cases. The header 14 still
                // counts thirteen content rows and the terminator.
                final byte[][] level18 = {{14},
                        {0, 4, 1},
                        {3, 4, 1},
                        {5, 4, 1},
                        {1, 1, 1},
                        {5, 1, 1},
                        {0, 2, 6},
                        {3, 2, 6},
                        {3, 3, 6},
                        {0, 6, 6},
                        {2, 6, 22},
                        {2, 5, 21},
                        {3, 5, 21},
                        {4, 5, 21},
                        {0, 0, 100}};
                return level18;
            case 19:
                // Eight rows of 1, three of 33, one of 51, three of 47, one of 32 and three of 21
                // give 19, and the closing row makes 20.
                final byte[][] level19 = {{20},
                {0, 5, 1},
                {4, 5, 1},
                {5, 5, 1},
                {4, 4, 1},
                {2, 3, 1},
                {5, 1, 1},
                {5, 0, 1},
                {4, 0, 1},
                {4, 1, 33},
                {3, 3, 33},
                {3, 6, 33},
                {0, 1, 51},
                {1, 1, 47},
                {2, 1, 47},
                {0, 6, 47},
                {1, 2, 32},
                {4, 3, 21},
                {5, 3, 21},
                {4, 2, 21},
                {0, 0, 100}};
                return level19;
            case 20:
                // Eleven rows of 1, six of them with first value 5, make up over half of the
                // nineteen content rows. With the terminator the count is 20.
                final byte[][] level20 = {{20},
                {0, 5, 1},
                {0, 4, 1},
                {0, 3, 1},
                {1, 5, 1},
                {5, 0, 1},
                {5, 1, 1},
                {5, 2, 1},
                {5, 3, 1},
                {5, 4, 1},
                {5, 5, 1},
                {3, 0, 1},
                {0, 6, 47},
                {1, 6, 47},
                {5, 6, 47},
                {3, 5, 6},
                {3, 1, 25},
                {3, 2, 21},
                {2, 1, 21},
                {4, 1, 21},
                {0, 0, 100}};
                return level20;
            case 21:
                // This is the largest table: a header of 24 and twenty-four three-byte rows, so
                // its length is 25.
                final byte[][] level21 = {{24},
                {0, 4, 47},
                {0, 3, 47},
                {1, 5, 47},
                {5, 3, 47},
                {3, 0, 47},
                {5, 4, 51},
                {5, 2, 51},
                {5, 1, 51},
                {0, 6, 51},
                {2, 1, 6},
                {2, 2, 6},
                {2, 3, 6},
                {4, 7, 30},
                {2, 6, 30},
                {4, 6, 30},
                {3, 5, 31},
                {3, 3, 31},
                {3, 2, 31},
                {2, 7, 1},
                {2, 5, 1},
                {4, 4, 21},
                {4, 3, 21},
                {4, 2, 21},
                {0, 0, 100}};
                return level21;
            case 22:
                // Header 23: eight rows of 1, three of 51, three of 47, four of 33, one of 32,
                // three of 21 and the closing row.
                final byte[][] level22 = {{23},
                {1, 7, 1},
                {2, 7, 1},
                {4, 7, 1},
                {5, 7, 1},
                {2, 4, 1},
                {4, 4, 1},
                {2, 2, 1},
                {4, 2, 1},
                {3, 5, 51},
                {2, 1, 51},
                {1, 0, 51},
                {0, 6, 47},
                {0, 0, 47},
                {2, 0, 47},
                {1, 6, 33},
                {2, 6, 33},
                {3, 6, 33},
                {4, 6, 33},
                {3, 3, 32},
                {1, 3, 21},
                {2, 3, 21},
                {4, 3, 21},
                {0, 0, 100}};
                return level22;
            case 23:
                // Five rows of 6 and one of 25 are among the nineteen content rows, and the header
                // 20 includes the terminator.
                final byte[][] level23 = {{20},
                {5, 6, 1},
                {5, 4, 1},
                {4, 3, 1},
                {5, 2, 1},
                {0, 6, 47},
                {3, 6, 47},
                {3, 0, 47},
                {4, 0, 47},
                {0, 5, 51},
                {2, 3, 51},
                {1, 6, 6},
                {0, 4, 6},
                {1, 4, 6},
                {0, 3, 6},
                {0, 2, 6},
                {3, 3, 25},
                {2, 4, 21},
                {1, 3, 21},
                {1, 2, 21},
                {0, 0, 100}};
                return level23;
            case 24:
                // Header 21: six rows of 47, two of 6, four of 51, two each of 30 and 31, one of
                // 1, three of 21 and the terminator.
                final byte[][] level24 = {{21},
                {0, 2, 47},
                {0, 3, 47},
                {1, 0, 47},
                {1, 4, 47},
                {3, 0, 47},
                {5, 2, 47},
                {2, 2, 6},
                {2, 3, 6},
                {1, 5, 51},
                {5, 3, 51},
                {5, 1, 51},
                {5, 0, 51},
                {2, 5, 30},
                {4, 5, 30},
                {3, 3, 31},
                {3, 1, 31},
                {2, 4, 1},
                {4, 3, 21},
                {4, 2, 21},
                {4, 1, 21},
                {0, 0, 100}};
                return level24;
            case 25:
                // Seven rows of 33 and one of 32 are among the twenty-two content rows. The header
                // 23 counts them plus the closing row.
                final byte[][] level25 = {{23},
                {0, 7, 51},
                {1, 7, 51},
                {0, 4, 1},
                {5, 3, 1},
                {5, 6, 1},
                {2, 1, 6},
                {2, 3, 6},
                {3, 4, 6},
                {3, 0, 47},
                {4, 0, 47},
                {5, 1, 47},
                {3, 1, 32},
                {2, 2, 33},
                {0, 3, 33},
                {1, 3, 33},
                {1, 4, 33},
                {4, 6, 33},
                {4, 5, 33},
                {5, 5, 33},
                {3, 3, 21},
                {3, 2, 21},
                {4, 2, 21},
                {0, 0, 100}};
                return level25;

        // Reached for any number not matched above, for example 26 or 0. Callers must check for
        // null before reading the header row.
        default:
            return null;
        }
    }
}
