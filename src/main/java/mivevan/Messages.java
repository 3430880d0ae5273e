package mivevan;

/** Class containing the messages to be displayed while the game is running
 * 0 - Sound remind message
 * 1 - Exit message
 * 2 - Developer and version message
 * 3 - Game description with key controls
 * 4 - Game description with touch controls
 */
public final class Messages {
    /* A string array holding the text of the messages to be displayed on the screen */
    public static final String[] messages =
    {
        "Do You want to\rEnable Sound?",
        "Do you really want\rto exit?",
        "Developed By:\rSample Game Works, Sampletown\rApplication Name:\rMadcap Octopi\rVersion No.: 1.0",
        "Madcap Octopi is a addictive puzzle adventure " +
                    "with crazy characters and innovative sticky them together game-play. " +
                    "Take advantage of different monster species and " +
                    "their powers (like Sticky Monster, who leaves a trail of green waste), " +
                    "boost your growth using the cloning machines, " +
                    "and much more!, The game is funny and mind-bending " +
                    "experience suitable for all age groups," +
                    " the game consists of 4 rooms with 25 " +
                    "challenging levels. First room made free for " +
                    "you to have a feel of the game.\rGame Controls:\r" +
                    "Select Monster : Select Key/Key 5.\r" +
                    "Move Left : Key Left/Key 4.\rMove Right : Key Right/Key 6.\r" +
                    "Move Up : Key Up/Key 2.\rMove Down : Key Down/Key 8. ",
        "Madcap Octopi is a addictive puzzle adventure " +
                    "with crazy characters and innovative sticky them together game-play. " +
                    "Take advantage of different monster species and their powers " +
                    "(like Sticky Monster, who leaves a trail of green waste), " +
                    "boost your growth using the cloning machines, and much more!, " +
                    "The game is funny and mind-bending experience suitable for " +
                    "all age groups, the game consists of 4 rooms with 25 " +
                    "challenging levels. First room made free for you to have a feel " +
                    "of the game.\rGame Controls:\rTouch on Monster for selection.\r" +
                    "Slide Left for move left.\rSlide Right for move Right.\r" +
                    "Slide Up for move Up.\rSlide Down for move down. "
    };
}
