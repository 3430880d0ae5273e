package mivevan;

/**
 * The <code>LevelOne</code> class is the level holder created for Levels 1 & 2 of the game.
 * It carries no data of its own.
 */
public final class LevelOne
{
    /* The constructor for the class */
    public LevelOne()
    {
    }
}
