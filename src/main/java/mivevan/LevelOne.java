/*
 * Gives each level of room 1 a layout table, stored as a jagged byte array; getlevel chooses one
 * by level number. Each case builds a new array literal, and any other number gives null.
 * LevelGrid creates an instance of this class when level 1 or 2 is chosen.
 */
package mivevan;

/**
 * The <code>LevelOne</code> class is the level holder created for Levels 1 & 2 of the game.
 * getlevel builds the tables of room 1, one for each level from 1 to 25.
 */
public final class LevelOne
{
    /* The constructor for the class */
    public LevelOne()
    {
    }

    /**
     * Returns the table of the given level, or null for a number outside 1..25. Row 0 holds the
     * entry count; each later row is {column, row from bottom, type}.
     */
    public byte[][] getlevel(int level)
    {
        // Every branch, default included, assigns this variable, so it is definitely assigned
        // before the single return.
        byte[][] packedData;
        // Each case evaluates an array literal, so every call allocates a
        // brand-new array. Changing levelData in place during play does not alter
        // what the next load of the same level returns.
        switch (level) {
            // Row 0 holds 9 here and nine entries follow. This table has no closing {0, 0, 100}
            // row, while level 2, for example, does, so only the count in row 0 shows where this
            // table ends.
            case 1:
                // Row lengths differ: the first row has one element and the rest
                // have three. Code walking levelData must read each row's own
                // length, not assume a rectangular array. For example, loading
                // level 1 gives ten rows, of which only rows 1 to 9 have three
                // elements.
                packedData = new byte[][]{{9}, {2, 1, 1}, {3, 1, 2}, {0, 4, 1}, {1, 2, 21},
                        {2, 4, 1}, {2, 2, 21}, {4, 4, 1}, {3, 2, 21}, {5, 4, 44}};
                break;
            // The closing {0, 0, 100} row counts toward the total in row 0. Here row 0 holds 11,
            // and eleven rows follow, the last of which is {0, 0, 100}.
            case 2:
                // Each literal has to fit in a Java byte, from -128 to 127. The largest value in
                // these tables is 100.
                packedData = new byte[][]{{11}, {3, 1, 2}, {0, 2, 1}, {3, 4, 21}, {4, 2, 38},
                        {0, 4, 1}, {3, 3, 21}, {4, 3, 38}, {3, 2, 21}, {4, 4, 38},
                        {3, 6, 1}, {0, 0, 100}};
                break;
            case 3:
                packedData = new byte[][]{{10}, {0, 1, 1}, {4, 3, 35}, {5, 3, 35}, {0, 4, 21},
                        {1, 4, 21}, {2, 4, 21}, {0, 5, 2}, {3, 6, 1}, {4, 6, 1},
                        {0, 0, 100}};
                break;
            case 4:
                packedData = new byte[][]{{10}, {0, 2, 1}, {0, 4, 1}, {3, 4, 21}, {2, 3, 1},
                        {2, 2, 21}, {3, 2, 21}, {5, 1, 1}, {5, 3, 1}, {5, 5, 1},
                        {0, 0, 100}};
                break;
            // Row 0 holds 14, and the fourteen entries after it include {3, 5, 1} twice. The count
            // is the number of rows, not the number of distinct cells.
            case 5:
                packedData = new byte[][]{{14}, {0, 1, 1}, {0, 5, 1}, {1, 1, 1}, {1, 5, 1},
                        {3, 1, 1}, {3, 4, 21}, {3, 3, 21}, {3, 2, 21}, {3, 5, 1}, {4, 1, 1},
                        {3, 5, 1}, {4, 5, 1}, {5, 1, 38}, {0, 0, 100}};
                break;
            case 6:
                packedData = new byte[][]{{11}, {2, 1, 1}, {4, 1, 3}, {1, 4, 21}, {1, 3, 1},
                        {2, 3, 21}, {3, 3, 3}, {3, 2, 21}, {0, 5, 21}, {0, 5, 1}, {2, 5, 3},
                        {0, 0, 100}};
                break;
            case 7:
                packedData = new byte[][]{{12}, {2, 1, 2}, {1, 2, 3}, {2, 4, 1}, {0, 4, 38},
                        {1, 5, 21}, {2, 5, 21}, {3, 5, 21}, {4, 5, 3}, {1, 6, 2}, {3, 6, 3},
                        {2, 7, 2}, {0, 0, 100}};
                break;
            case 8:
                packedData = new byte[][]{{12}, {3, 1, 1}, {2, 2, 3}, {2, 3, 21}, {5, 2, 38},
                        {4, 3, 21}, {3, 3, 3}, {3, 2, 21}, {3, 5, 3}, {1, 6, 38}, {4, 6, 3},
                        {3, 7, 1}, {0, 0, 100}};
                break;
            case 9:
                packedData = new byte[][]{{10}, {0, 1, 1}, {4, 1, 1}, {2, 2, 1}, {2, 6, 21},
                        {3, 4, 3}, {1, 5, 3}, {2, 5, 21}, {2, 4, 21}, {2, 7, 35},
                        {0, 0, 100}};
                break;
            // This is the longest table, at 18 entries plus the count row, for 19 rows in all.
            case 10:
                packedData = new byte[][]{{18}, {0, 1, 3}, {2, 1, 1}, {3, 1, 1}, {4, 1, 1},
                        {3, 6, 21}, {0, 2, 21}, {0, 3, 1}, {3, 3, 1}, {0, 4, 1}, {2, 4, 1},
                        {3, 4, 1}, {0, 5, 1}, {3, 2, 21}, {0, 7, 3}, {2, 7, 1}, {3, 7, 1},
                        {4, 7, 1}, {0, 0, 100}};
                break;
            case 11:
                packedData = new byte[][]{{10}, {4, 1, 38}, {4, 2, 4}, {1, 5, 1}, {1, 4, 1},
                        {3, 5, 21}, {4, 5, 21}, {3, 4, 21}, {3, 6, 35}, {4, 6, 35},
                        {0, 0, 100}};
                break;
            // Level 12 is the one table here with an entry on row 0 ({3, 0, 1}); the other entries
            // start at row 1.
            case 12:
                packedData = new byte[][]{{9}, {3, 0, 1}, {3, 2, 1}, {3, 4, 1}, {1, 6, 21},
                        {3, 6, 21}, {2, 5, 21}, {0, 6, 38}, {4, 6, 4}, {0, 0, 100}};
                break;
            case 13:
                packedData = new byte[][]{{13}, {1, 1, 38}, {2, 1, 2}, {3, 1, 38}, {1, 2, 21},
                        {2, 2, 21}, {3, 2, 21}, {3, 3, 1}, {1, 4, 4}, {4, 4, 1}, {2, 5, 1},
                        {5, 5, 1}, {3, 6, 4}, {0, 0, 100}};
                break;
            case 14:
                packedData = new byte[][]{{11}, {1, 1, 4}, {4, 1, 35}, {5, 1, 35}, {2, 2, 21},
                        {3, 2, 21}, {4, 2, 21}, {3, 3, 1}, {1, 5, 35}, {2, 5, 35},
                        {5, 5, 4}, {0, 0, 100}};
                break;
            case 15:
                packedData = new byte[][]{{14}, {0, 1, 2}, {2, 2, 21}, {1, 1, 21}, {2, 1, 21},
                        {3, 1, 4}, {4, 1, 38}, {0, 4, 35}, {1, 4, 1}, {2, 4, 1}, {0, 5, 35},
                        {1, 5, 1}, {1, 6, 2}, {3, 6, 38}, {0, 0, 100}};
                break;
            // Row 0 holds 16 entries, the last being {0, 0, 100}.
            case 16:
                packedData = new byte[][]{{16}, {1, 1, 45}, {2, 1, 2}, {3, 1, 45}, {4, 1, 45},
                        {0, 2, 2}, {1, 2, 21}, {2, 2, 21}, {3, 2, 21}, {5, 2, 2},
                        {1, 5, 45}, {3, 5, 45}, {4, 5, 45}, {0, 6, 1}, {4, 6, 1}, {2, 7, 4},
                        {0, 0, 100}};
                break;
            // Level 17 holds 10 entries, and its count row must match the number of rows that
            // follow.
            case 17:
                packedData = new byte[][]{{10}, {1, 1, 1}, {0, 3, 6}, {1, 5, 21}, {1, 4, 21},
                        {1, 3, 21}, {4, 3, 1}, {0, 4, 6}, {4, 4, 1}, {1, 6, 6}, {0, 0, 100}};
                break;
            case 18:
                packedData = new byte[][]{{13}, {2, 1, 1}, {3, 1, 1}, {0, 2, 1}, {2, 4, 21},
                        {1, 2, 21}, {3, 2, 21}, {0, 3, 1}, {2, 3, 6}, {4, 4, 1}, {1, 5, 1},
                        {2, 5, 1}, {4, 5, 1}, {0, 0, 100}};
                break;
            case 19:
                packedData = new byte[][]{{13}, {4, 1, 1}, {0, 3, 6}, {4, 3, 6}, {3, 7, 21},
                        {3, 6, 21}, {3, 4, 21}, {0, 5, 1}, {1, 5, 1}, {3, 5, 21}, {0, 6, 1},
                        {4, 6, 6}, {0, 7, 1}, {1, 7, 1}, {0, 0, 100}};
                break;
            case 20:
                packedData = new byte[][]{{9}, {1, 1, 1}, {1, 3, 6}, {1, 5, 21}, {1, 4, 21},
                        {2, 4, 21}, {5, 4, 6}, {1, 6, 4}, {4, 6, 1}, {0, 0, 100}};
                break;
            case 21:
                packedData = new byte[][]{{11}, {1, 1, 1}, {0, 3, 6}, {1, 5, 21}, {1, 4, 21},
                        {1, 3, 21}, {2, 3, 6}, {3, 5, 1}, {2, 6, 1}, {4, 6, 1}, {3, 7, 1},
                        {0, 0, 100}};
                break;
            case 22:
                packedData = new byte[][]{{15}, {5, 1, 1}, {3, 2, 3}, {1, 3, 21}, {2, 3, 3},
                        {3, 3, 21}, {4, 3, 3}, {5, 3, 21}, {1, 4, 3}, {3, 4, 3}, {5, 4, 3},
                        {2, 5, 3}, {4, 5, 3}, {3, 6, 3}, {1, 7, 1}, {0, 0, 100}};
                break;
            case 23:
                packedData = new byte[][]{{10}, {0, 1, 3}, {2, 1, 1}, {4, 1, 3}, {4, 3, 6},
                        {0, 4, 3}, {1, 4, 21}, {2, 4, 21}, {3, 4, 21}, {4, 6, 4},
                        {0, 0, 100}};
                break;
            case 24:
                packedData = new byte[][]{{15}, {0, 1, 1}, {1, 1, 1}, {2, 1, 1}, {3, 1, 1},
                        {4, 1, 1}, {4, 3, 1}, {2, 3, 6}, {2, 5, 1}, {0, 5, 1}, {0, 6, 1},
                        {1, 6, 21}, {2, 6, 21}, {3, 6, 21}, {4, 6, 3}, {0, 0, 100}};
                break;
            case 25:
                packedData = new byte[][]{{17}, {1, 1, 6}, {0, 2, 1}, {2, 2, 6}, {2, 5, 21},
                        {1, 4, 21}, {0, 3, 21}, {1, 3, 1}, {3, 3, 6}, {0, 4, 6}, {2, 4, 1},
                        {4, 4, 6}, {1, 5, 6}, {3, 5, 1}, {2, 6, 6}, {4, 6, 1}, {3, 7, 6},
                        {0, 0, 100}};
                break;
            // Any number outside the listed cases, such as 0 or 26, comes here.
            default:
                packedData = null;
                break;
        }
        // The caller gets a new array on each call, or null from the default case.
        return packedData;
    }
}
